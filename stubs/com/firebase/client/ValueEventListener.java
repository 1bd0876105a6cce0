/* Stand-in for the Firebase client's listener of a database value. */
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
