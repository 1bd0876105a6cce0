/* Stand-in for the Firebase client's error; the in-process database never fails a read. */
package com.firebase.client;

public class FirebaseError {
}
