/*
 * Stand-in for Volley's AuthFailureError (the app maker's modified Volley, which no registry
 * serves): thrown by an HttpStack when a request's credentials can't be had.
 */
package com.android.volley;

public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
