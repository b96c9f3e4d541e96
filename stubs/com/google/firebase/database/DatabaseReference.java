// Stand-in for Firebase's DatabaseReference: see FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final Object value;

    DatabaseReference(Object value) {
        this.value = value;
    }

    // The whole document is local already
    public void keepSynced(boolean keepSynced) {
    }

    // Delivers the value at this path to the listener on the main looper, as the client does once it has the data
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
        return listener;
    }
}
