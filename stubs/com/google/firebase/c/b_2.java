// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): the error of a read that failed.
package com.google.firebase.c;

public class b_2 {

    private final String message;

    b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
