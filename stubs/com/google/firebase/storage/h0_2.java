// Stand-in for a Firebase Storage upload task: its bucket (q), object path (r) and reference (l).
package com.google.firebase.storage;

public class h0_2 {
    public final StorageReference l;
    public final String q;
    public final String r;

    public h0_2(StorageReference l, String q, String r) {
        this.l = l;
        this.q = q;
        this.r = r;
    }
}
