// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): the listener of a single read.
package com.google.firebase.c;

public interface n {

    void a(a_2 dataSnapshot);

    void a(b_2 databaseError);
}
