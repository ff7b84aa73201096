/*
 * Checked exception with no state of its own; each constructor forwards the message, the cause,
 * both or neither to Exception, so catch blocks distinguish it only by type.
 */
package com.calbedor.net.exception;

public class NoResponseHeaderException extends Exception {

    private static final long serialVersionUID = -7427127712786978156L;

    public NoResponseHeaderException() {
        super();
    }

    public NoResponseHeaderException(String msg, Throwable t) {
        super(msg, t);
    }

    public NoResponseHeaderException(String msg) {
        super(msg);
    }

    public NoResponseHeaderException(Throwable t) {
        super(t);
    }

}
