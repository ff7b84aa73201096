/*
 * An immutable value object set once by its constructor; returncode and message are stored as
 * given, whether or not the check succeeded.
 */
package com.calbedor.net.datachecker;

/**
 * Outcome of checking an answer: whether it passed, and the return code and message it carried.
 */
public class CheckerResult {

    private final boolean checkSuccess;
    private final int returncode;
    private final String message;

    public CheckerResult(boolean checkSuccess, int returncode, String message) {
        this.checkSuccess = checkSuccess;
        this.returncode = returncode;
        this.message = message;
    }

    public boolean isCheckSuccess() {
        return checkSuccess;
    }

    public int getReturncode() {
        return returncode;
    }

    public String getMessage() {
        return message;
    }
}
