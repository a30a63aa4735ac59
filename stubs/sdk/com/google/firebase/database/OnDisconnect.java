// Stands in for OnDisconnect of com.google.firebase:firebase-database (not served here): a write
// kept by FirebaseDatabase and carried out when the connection drops (FirebaseDatabase.goOffline).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {
    private final FirebaseDatabase database;
    private final List<String> path;

    OnDisconnect(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** ServerValue.TIMESTAMP here becomes the time of the disconnect, not of this call. */
    public Task<Void> setValue(Object value) {
        database.addDisconnectWrite(path, value);
        return Tasks.forResult(null);
    }
}
