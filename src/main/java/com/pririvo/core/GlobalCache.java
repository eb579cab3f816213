/*
 * Shares one static key-value map across the app; initialize creates it once, and put or get
 * called before that throw NullPointerException.
 */
package com.pririvo.core;

import java.util.Hashtable;
import java.util.Map;

public final class GlobalCache {
    private static Map store;

    public static GlobalCache instance;

    private GlobalCache() {
        if (store == null) {
            store = new Hashtable();
        }
    }

    public static void initialize() {
        if (instance == null) {
            instance = new GlobalCache();
            return;
        }
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException, and putting an existing
     * key overwrites its value.
     */
    public static void put(Object key, Object value) {
        store.put(key, value);
    }

    public static Object get(Object key) {
        return store.get(key);
    }
}
