/*
 * Stand-in for Volley's ServerError (the app maker's modified Volley, which no registry serves): the
 * server gave no usable answer.
 */
package com.android.volley;

public class ServerError extends VolleyError {

    public ServerError() {
        super("server error");
    }

    public ServerError(int statusCode, String message) {
        super(statusCode, message);
    }
}
