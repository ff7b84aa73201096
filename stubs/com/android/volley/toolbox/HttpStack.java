/*
 * Stand-in for the HttpStack of the app maker's modified Volley (no registry serves it): sends one
 * request and hands back the answer with its body stream unread.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {

    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;
}
