/*
 * Stand-in for Volley's factory of the app maker's modified Volley (no registry serves it): a
 * started request queue over HttpURLConnection, needing no Context.
 */
package com.android.volley.toolbox;

import com.android.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue() {
        RequestQueue queue = new RequestQueue(new HurlStack());
        queue.start();
        return queue;
    }
}
