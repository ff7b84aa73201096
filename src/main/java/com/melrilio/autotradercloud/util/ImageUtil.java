/*
 * Provides two lookups: a drawable's resource id from its field name in R.drawable, found by
 * reflection, and a file path for a file or content Uri, read from the media store's DATA column.
 * Both return 0 or null rather than throwing when the lookup fails.
 */
package com.melrilio.autotradercloud.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melrilio.autotradercloud.R;

import java.lang.reflect.Field;

public class ImageUtil {

    /**
     * @param name the name of a drawable of the app
     * @return its id in R.drawable, or 0 when there is none of that name
     */
    public static int getDrawableByReflect(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        try {
            // getField finds public fields only, which R.drawable's fields are. An unknown name
            // throws NoSuchFieldException, which falls to the catch.
            Field field = R.drawable.class.getField(name);
            // The field is static, so null stands in for the instance.
            return field.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The file path of a file: or content: Uri, or null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the early return of a found path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached for other schemes such as http, when the context is null, or after a failed or
        // empty query.
        return null;
    }
}
