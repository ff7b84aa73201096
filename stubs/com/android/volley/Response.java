/*
 * Stand-in for Volley's Response callbacks (the app maker's modified Volley, which no registry
 * serves): the listeners a request hands its result or error to on the main thread.
 */
package com.android.volley;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
