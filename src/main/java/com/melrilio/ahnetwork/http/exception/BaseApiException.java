/*
 * Carries one of two failure sources to callers: a transport failure type, whose detail text
 * becomes the message, or a server message with no type.
 */
package com.melrilio.ahnetwork.http.exception;

/**
 * A failure told to the caller: either a transport failure type or the server's message.
 * toString() gives the text to show.
 */
public class BaseApiException extends Exception {

    private final BaseHttpException.TypeException typeException;

    public BaseApiException(BaseHttpException.TypeException typeException) {
        super(typeException == null ? null : typeException.getDetail());
        this.typeException = typeException;
    }

    public BaseApiException(String message) {
        super(message);
        this.typeException = null;
    }

    /**
     * The transport failure type, or null when the server answered with an error message.
     */
    public BaseHttpException.TypeException getTypeException() {
        return typeException;
    }

    @Override
    public String toString() {
        String message = getMessage();
        // Never null, so callers can show it directly; a null type or a null message yields an
        // empty string.
        return message == null ? "" : message;
    }
}
