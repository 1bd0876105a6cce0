/* Stand-in for the Firebase client's snapshot: the value at one URL when it was read. */
package com.firebase.client;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
