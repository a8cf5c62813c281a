// Stand-in for Firebase Storage's task snapshot (an obfuscated internal class); no members are called.
package com.google.firebase.storage;

public class w_2 {
}
