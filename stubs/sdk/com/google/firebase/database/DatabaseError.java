// Stands in for DatabaseError of com.google.firebase:firebase-database (not served here). The
// in-memory tree never refuses a listener, so nothing makes one; it is here for the listener
// interfaces' onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
