// Stand-in for Firebase's DatabaseReference: see FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class DatabaseReference {
    private final Object value;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DatabaseReference(Object value) {
        this.value = value;
    }

    // The whole document is local already
    public void keepSynced(boolean keepSynced) {
    }

    // Delivers the value at this path to the listener on the main looper, as the client does once it has the data
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Calls back once; Firebase calls again on every change.
        handler.postAtTime(() -> listener.onDataChange(new DataSnapshot(value)), listener, SystemClock.uptimeMillis());
        return listener;
    }

    // The listener hears no more from this reference: a delivery not yet made is dropped
    public void removeEventListener(ValueEventListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
