/*
 * Untyped reads and writes over one private SharedPreferences file. write picks the put method
 * from the runtime type of the value, and read picks the get method from the type of the default.
 * So a key must be read with a default of the same type it was written with, or SharedPreferences
 * throws ClassCastException. Every edit goes through apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.dornero.frameworktv.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * One SharedPreferences file; values are stored by their type and read by the type of the default.
 */
public class SharedPreferencesIO {
    private final SharedPreferences preferences;

    /** The file is read again when it changed on disk since it was loaded (a USB sync replaces it). */
    public SharedPreferencesIO(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    @SuppressWarnings("unchecked")
    public void write(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public Object read(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) return preferences.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return preferences.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return preferences.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return preferences.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Set) return preferences.getStringSet(key, (Set<String>) defaultValue);
        // A String or null default ends up here. A default of any other type, such as Double,
        // makes this cast throw ClassCastException.
        return preferences.getString(key, (String) defaultValue);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
