// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): the error of a read that failed.
package com.google.firebase.database;

/**
 * Lacks getCode, getMessage and toException.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
