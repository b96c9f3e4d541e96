// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which no registry
// here serves and whose server can't be reached: it serves the one JSON document database.json (stubs/).
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
                instance = new FirebaseDatabase(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("database.json can't be read", e);
            }
        }
        return instance;
    }

    // The value at a path of keys joined by "/"; null where there is none
    public DatabaseReference getReference(String path) {
        Object value = root;
        // Keys go unchecked here; Firebase rejects paths holding '.', '#', '$', '[' or ']'.
        for (String key : path.split("/")) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        }
        return new DatabaseReference(value);
    }
}
