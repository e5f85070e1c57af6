// Plain stand-in for Firebase Analytics (com.google.firebase.analytics), used because the real SDK
// and Google's servers are not available here.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logs each event with its parameters and keeps it in a list that tests can read. */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalyticsStandIn";
    private static final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    /**
     * Only records the event in a static list and in Logcat, unlike Firebase, which checks the
     * name and parameters and uploads the event.
     */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        loggedEvents.add(new LoggedEvent(name, copy));
        Log.i(TAG, "event " + name + " " + describe(copy));
    }

    /**
     * Only writes to Logcat and keeps nothing, unlike Firebase, which attaches the property to
     * later events.
     */
    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "user id " + id);
    }

    /** Every event logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    private static String describe(Bundle params) {
        if (params == null) return "{}";
        StringBuilder text = new StringBuilder("{");
        for (String key : params.keySet()) {
            if (text.length() > 1) text.append(", ");
            text.append(key).append('=').append(params.get(key));
        }
        return text.append('}').toString();
    }

    public static final class LoggedEvent {
        public final String name;
        /** Null when the event had no parameters. */
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";

        private Param() {
        }
    }

    public static final class Event {
        public static final String PURCHASE = "purchase";
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }
}
