/*
 * One method that turns raw answer text into a CheckerResult.
 */
package com.calbedor.net.datachecker;

/**
 * Decides whether an answer is valid data before it is parsed.
 */
public interface IDataChecker {
    CheckerResult checkData(String source);
}
