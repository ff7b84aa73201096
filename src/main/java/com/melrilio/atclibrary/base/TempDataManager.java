/*
 * Process-wide store for objects passed between screens without serializing them into an Intent.
 * One LruCache backs all methods. The Intent methods key entries by a random UUID placed in the
 * extra, and the other methods use the caller's key directly.
 */
package com.melrilio.atclibrary.base;

import android.content.Intent;
import android.support.v4.util.LruCache;

import java.util.UUID;

public class TempDataManager {

    private static TempDataManager sInstance;

    private LruCache<String, Object> mCacheMemery;

    private static final int MAX_SIZE = 0x7fffffff;

    private TempDataManager() {
        mCacheMemery = new LruCache<String, Object>(MAX_SIZE) {
            @Override
            protected int sizeOf(String key, Object object) {
                // Each entry counts as 1, so the cache size is an entry count, and with MAX_SIZE
                // as the limit nothing is evicted before about 2.1 billion entries.
                return 1;
            }
        };
    }

    public static synchronized TempDataManager getInstance() {
        if (null == sInstance) {
            sInstance = new TempDataManager();
        }

        return sInstance;
    }

    public void putIntentData(Intent intent, String key, Object object) {
        if (null == key) {
            return;
        }

        // A fresh UUID per call keeps two launches that use the same extra key from overwriting
        // each other's objects.
        String uuid = UUID.randomUUID().toString();
        intent.putExtra(key, uuid);

        if (null != object) {
            mCacheMemery.put(uuid, object);
        } else {
            mCacheMemery.remove(key);
        }
    }

    public <T> T getIntentData(Intent intent, String key) {
        String uuid = intent.getStringExtra(key);

        if (null == uuid) {
            return null;
        }

        // Removing makes the read one-shot, so a second call with the same Intent returns null.
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        return (T) mCacheMemery.remove(uuid);
    }

    public void putData(String key, Object object) {
        if (null == key) {
            return;
        }

        // LruCache rejects null values, so a null object means remove.
        if (null != object) {
            mCacheMemery.put(key, object);
        } else {
            mCacheMemery.remove(key);
        }
    }

    public <T> T getData(String key) {
        if (null == key) {
            return null;
        }

        // Unlike getDataAndRemove, the entry stays until it is replaced or removed.
        return (T) mCacheMemery.get(key);
    }

    public <T> T getDataAndRemove(String key) {
        if (null == key) {
            return null;
        }

        return (T) mCacheMemery.remove(key);
    }

    public void remove(String key) {
        if (null == key) {
            return;
        }

        mCacheMemery.remove(key);
    }

}
