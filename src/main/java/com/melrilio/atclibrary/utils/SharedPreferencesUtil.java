/*
 * Wraps one named private SharedPreferences file taken from the context that ContextProvider
 * returns at construction. When no context is available at that point, the store stays null for
 * the life of the instance: every save, remove and clear does nothing and every getter returns its
 * default. Writes use commit, which writes to disk synchronously on the calling thread, and its
 * success result is discarded.
 */
package com.melrilio.atclibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrilio.atclibrary.provider.ContextProvider;

/**
 * 传值工具类
 */
public class SharedPreferencesUtil {

    private SharedPreferences mPreferences;

    /**
     * Each call makes a new wrapper; the platform hands back the same SharedPreferences object for
     * the same name within a process, so wrappers sharing a name see each other's writes.
     */
    public static SharedPreferencesUtil create(String sharedPreferencesName) {
        return new SharedPreferencesUtil(sharedPreferencesName);
    }

    private SharedPreferencesUtil(String sharedPreferencesName) {
        if (ContextProvider.getContext() != null) {
            mPreferences = ContextProvider.getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        }
    }

    public void saveString(String key, String value) {
        if (mPreferences != null) {
            // Each save opens its own editor and commits a single key, so saving several values
            // costs one disk write each.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public void saveInt(String key, int value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void saveBoolean(String key, boolean value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void saveFloat(String key, float value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public void saveLong(String key, long value) {
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * The platform getters throw ClassCastException when the key holds a value of another type,
     * e.g. getInt on a key saved with saveString.
     */
    public int getInt(String key, int defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (mPreferences != null) {
            return mPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void remove(String key) {
        if (mPreferences != null) {
            mPreferences.edit().remove(key).commit();
        }
    }

    /**
     * Clears every key in this one file only, leaving other named files untouched.
     */
    public void clear() {
        if (mPreferences != null) {
            mPreferences.edit().clear().commit();
        }
    }
}
