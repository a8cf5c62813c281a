// Stand-in for Firebase Storage's listener-raise callback (an obfuscated internal interface): hands a task snapshot to a listener holder.
package com.google.firebase.storage;

public interface e0_2 {
    void a(Object holder, Object snapshot);
}
