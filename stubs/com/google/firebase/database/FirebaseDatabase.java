// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): the database, whose references read the JSON file that firebase.database.file names.
package com.google.firebase.database;

import java.util.ArrayList;

/**
 * Entry point: each reference starts from an empty path list and descends through child.
 */
public class FirebaseDatabase {

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Builds a fresh instance on every call, unlike the real SDK, which reuses one instance
        // per app.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(new ArrayList<>()).child(path);
    }
}
