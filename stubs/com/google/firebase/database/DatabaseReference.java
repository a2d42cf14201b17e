// Part of the small working replacement for the Firebase Realtime Database client (not the real
// SDK): a reference to a path in the database, the JSON file that the system property
// firebase.database.file names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /**
     * Adds the string as one unchecked segment; Firebase splits it at slashes and rejects '.', '#'
     * and '$'.
     */
    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(child);
        return new DatabaseReference(childPath);
    }

    /** Reads the value once and hands it, or the error, to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        final Object value;
        try {
            // Reads the file before returning, whereas Firebase reads in the background.
            value = read();
        } catch (IOException | JSONException e) {
            mainThread.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            return;
        }
        mainThread.post(() -> listener.onDataChange(new DataSnapshot(value)));
    }

    private Object read() throws IOException, JSONException {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            throw new IOException("firebase.database.file is not set");
        }
        Object node = new JSONTokener(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
        for (String child : path) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(child);
            } else if (node instanceof JSONArray && child.matches("\\d+")) {
                node = ((JSONArray) node).opt(Integer.parseInt(child));
            } else {
                return null;
            }
        }
        return node;
    }
}
