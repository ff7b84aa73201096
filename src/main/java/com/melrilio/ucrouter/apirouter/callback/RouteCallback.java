/*
 * Subclasses supply parsing and the success handler while onActivityResult picks the branch;
 * onCancel does nothing unless overridden.
 */
package com.melrilio.ucrouter.apirouter.callback;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * The result of a page opened for a result: parseData turns the result intent into T, and
 * onResponse gets it when the page finished with RESULT_OK and a parsed value; otherwise
 * onCancel.
 */
public abstract class RouteCallback<T> {

    public abstract T parseData(int requestCode, int resultCode, @NonNull Intent data);

    public abstract void onResponse(@NonNull T data);

    public void onCancel(int requestCode, int resultCode) {
    }

    /**
     * Hands a finished page's result on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A page that didn't return RESULT_OK, a missing intent, or parseData returning null all
        // end in onCancel, so one of the two callbacks runs per result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            T value = parseData(requestCode, resultCode, data);
            if (value != null) {
                onResponse(value);
                return;
            }
        }
        onCancel(requestCode, resultCode);
    }
}
