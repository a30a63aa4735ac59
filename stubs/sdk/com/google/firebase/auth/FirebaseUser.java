// Stands in for FirebaseUser of com.google.firebase:firebase-auth (not served here): the user
// that FirebaseAuth's stand-in sign-in made.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
