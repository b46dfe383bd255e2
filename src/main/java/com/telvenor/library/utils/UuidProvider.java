/*
 * Returns an id that is made once and then read back from a private preferences file on every
 * call.
 */
package com.telvenor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per install and kept in the app's preferences.
 */
public class UuidProvider {
    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "uuid";
    private final SharedPreferences preferences;

    public UuidProvider(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUuid() {
        String uuid = preferences.getString(KEY_UUID, null);
        // The first call creates a random UUID and saves it with apply(), which writes to disk in
        // the background; later calls find it in the preferences and return the same value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
