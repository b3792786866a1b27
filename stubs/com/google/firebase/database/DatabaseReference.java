// Stand-in for the Firebase Realtime Database client (stubs/): a path into the JSON file that the
// system property firebase.database names, read once per listener that is still added.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final String[] path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    /** Hands the listener one snapshot of this path later, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) {
                return;
            }
            Object value;
            try {
                String file = System.getProperty("firebase.database");
                value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            for (String key : path) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
            listener.onDataChange(new DataSnapshot(value));
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
