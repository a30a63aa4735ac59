// Stands in for DatabaseException of com.google.firebase:firebase-database (not served here):
// thrown for a bad key or a value that cannot be stored or converted.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
