// Stand-in for Firebase Analytics, which Maven Central does not serve: it sends nothing anywhere,
// it keeps the logged events in memory (readable by tests) and writes each one to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event: its name and its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Every event logged in this process, oldest first. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
