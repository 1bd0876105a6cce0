/* Stand-in for the Firebase database: a reference is a place in the in-process tree of com.firebase.client. */
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public Firebase getReference(String path) {
        return new Firebase(path);
    }
}
