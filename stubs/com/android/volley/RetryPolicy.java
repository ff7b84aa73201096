/*
 * Stand-in for Volley's retry policy interface (the app maker's modified Volley, which no registry
 * serves): the members AHCustomRetryPolicy implements and the network dispatcher calls.
 */
package com.android.volley;

public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** Throws the error back when no attempt is left. */
    void retry(VolleyError error) throws VolleyError;
}
