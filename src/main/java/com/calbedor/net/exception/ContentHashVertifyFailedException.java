/*
 * Checked exception that adds no fields or behaviour: its four constructors pass an optional
 * message and cause straight to Exception, so callers can tell it apart only by its type.
 */
package com.calbedor.net.exception;

public class ContentHashVertifyFailedException extends Exception {

    private static final long serialVersionUID = -7427127712786978156L;

    public ContentHashVertifyFailedException() {
        super();
    }

    public ContentHashVertifyFailedException(String msg, Throwable t) {
        super(msg, t);
    }

    public ContentHashVertifyFailedException(String msg) {
        super(msg);
    }

    public ContentHashVertifyFailedException(Throwable t) {
        super(t);
    }
}
