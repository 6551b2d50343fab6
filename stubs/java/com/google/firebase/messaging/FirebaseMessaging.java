// Stand-in for Firebase Cloud Messaging: a per-install token kept in memory, topics taken at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * No messaging server is reached. The token is a random id made once per process (one install, as
 * far as a run here goes), and every topic subscription completes successfully.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        // No check of the topic name here; the library rejects invalid names.
        return Tasks.forResult(null);
    }
}
