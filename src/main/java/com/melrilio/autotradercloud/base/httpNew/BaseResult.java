/*
 * The generic envelope each answer is parsed into, with T as the payload type given by the
 * caller's TypeToken, such as MediaResult. returncode starts at -1, so an answer without that
 * field, or one never filled, reads as a failure from isSuccess.
 */
package com.melrilio.autotradercloud.base.httpNew;

import java.io.Serializable;

/**
 * The envelope of every server answer: a return code (0 is success), a message and the result.
 */
public class BaseResult<T> implements Serializable {
    public int returncode = -1;
    public String message;
    public T result;

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return returncode == 0;
    }
}
