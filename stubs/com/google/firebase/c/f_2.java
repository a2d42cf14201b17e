// Small working replacement for the Firebase Realtime Database client (not the real SDK): the
// database is the JSON file that the system property firebase.database.file names. a() is the
// database's root, a(path) a child reference, and a(listener) reads the value there once.
package com.google.firebase.c;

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

public class f_2 {

    private final List<String> path;

    private f_2(List<String> path) {
        this.path = path;
    }

    public static f_2 a() {
        return new f_2(new ArrayList<>());
    }

    public f_2 a(String child) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(child);
        return new f_2(childPath);
    }

    /** Reads the value once and hands it, or the error, to the listener on the main thread. */
    public void a(final n listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        final Object value;
        try {
            value = read();
        } catch (IOException | JSONException e) {
            mainThread.post(() -> listener.a(new b_2(e.toString())));
            return;
        }
        mainThread.post(() -> listener.a(new a_2(value)));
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
