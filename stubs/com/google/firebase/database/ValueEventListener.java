// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): the listener of a single read.
package com.google.firebase.database;

/**
 * Callback pair for one read: data arrives through onDataChange, failures through onCancelled.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
