// Stand-in for Firebase Storage's FirebaseStorage: the app (a) it belongs to.
package com.google.firebase.storage;

import core.FirebaseApp;

public class FirebaseStorage {
    public final FirebaseApp a;

    public FirebaseStorage(FirebaseApp a) {
        this.a = a;
    }
}
