/*
 * Exposes the report table and a debug tag through a ContentProvider under one authority. A query
 * on "list" returns a cursor over at most 100 report rows from AdvertDB. An update on
 * "updateVisTag" stores the "tag" value in AdvertVisibilityWrapper's static debug tag. Every other
 * URI or operation returns null, "" or -1.
 */
package com.calbedor.advertsdk.common.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.advertsdk.common.visibility.AdvertVisibilityWrapper;

public class AdvertDBProvider extends ContentProvider {

    public static final String AUTHORITY = "com.calbedor.advertsdk.provider.ad";
    /**
     * These match codes are internal to UriMatcher; only the path strings are seen by callers.
     */
    private static final int UPDATE_VISIBILITY_TAG = 48;
    private static final int FETCH_AD_REPORT_DATA = 32;
    private final UriMatcher mUriMatcher;

    public AdvertDBProvider() {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI(AUTHORITY, "list", FETCH_AD_REPORT_DATA);
        mUriMatcher.addURI(AUTHORITY, "updateVisTag", UPDATE_VISIBILITY_TAG);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchCode = mUriMatcher.match(uri);
        if (matchCode == FETCH_AD_REPORT_DATA) {
            // The cursor keeps its database open and may be null if the query failed.
            return AdvertDB.fetch(100);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int matchCode = mUriMatcher.match(uri);
        if (matchCode == UPDATE_VISIBILITY_TAG) {
            // A missing "tag" key sets the tag to null. The method returns -1 whether or not the
            // URI matched.
            AdvertVisibilityWrapper.sStatisticsDebugTag = (String) values.get("tag");
        }
        return -1;
    }
}
