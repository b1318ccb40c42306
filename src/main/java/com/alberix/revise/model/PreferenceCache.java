/*
 * Keeps a process-wide map of string keys to string values in static members, so every caller
 * shares it. getInstance yields an object with no state of its own, and getValues returns the map
 * itself.
 */
package com.alberix.revise.model;

import java.util.HashMap;

public final class PreferenceCache {


    static HashMap values = new HashMap();
    static PreferenceCache instance = null;

    public static PreferenceCache getInstance() {
        if (instance == null)
            instance = new PreferenceCache();
        return instance;
    }

    public static void putValue(String key, String value) {
        values.put(key, value);
    }

    public static HashMap getValues() {
        return values;
    }

    public static void clearValues() {
        if (values.isEmpty() != true)
            values.clear();
    }

}
