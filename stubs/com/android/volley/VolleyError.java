/*
 * Stand-in for Volley's error type (the app maker's modified Volley, which no registry serves): a
 * failed request, with the HTTP status when the server answered (-1 when it did not).
 */
package com.android.volley;

public class VolleyError extends Exception {

    public final int statusCode;

    public VolleyError() {
        this.statusCode = -1;
    }

    public VolleyError(String message) {
        super(message);
        this.statusCode = -1;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    public VolleyError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
