/*
 * Stand-in for the Firebase client's remote database, whose servers can't be reached here: an
 * in-process tree of values keyed by URL. No value is built in; setValue puts one there.
 */
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Firebase {
    private static final Map<String, Object> values = new HashMap<>();
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private final String url;

    public Firebase(String url) {
        this.url = url;
    }

    /** The listener gets the current value (null when none) once, then every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.computeIfAbsent(url, key -> new ArrayList<>()).add(listener);
        deliver(listener, values.get(url));
        return listener;
    }

    /** The listener hears nothing more, even a value already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        listeners.get(url).remove(listener);
    }

    public void setValue(Object value) {
        values.put(url, value);
        for (ValueEventListener listener : listeners.getOrDefault(url, new ArrayList<>())) {
            deliver(listener, value);
        }
    }

    /** Like the real client, values reach listeners on the main thread. */
    private void deliver(final ValueEventListener listener, final Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.get(url).contains(listener)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }
}
