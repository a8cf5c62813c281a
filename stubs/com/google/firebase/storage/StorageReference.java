// Stand-in for Firebase Storage's StorageReference: the storage (b) it belongs to.
package com.google.firebase.storage;

public class StorageReference {
    public final FirebaseStorage b;

    public StorageReference(FirebaseStorage b) {
        this.b = b;
    }
}
