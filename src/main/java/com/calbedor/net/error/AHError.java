/*
 * Plain mutable record of a failure; all four fields are public and unset until assigned.
 */
package com.calbedor.net.error;

/**
 * A failed request: where and how it failed, the code and the message.
 */
public class AHError {
    public EErrorFrom errorFrom;
    public EErrorType errorType;
    public int errorcode;
    public String errorMsg;
}
