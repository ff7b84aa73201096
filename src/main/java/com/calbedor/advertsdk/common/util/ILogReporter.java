/*
 * LogMessage has only public fields and no constructor, so senders fill in what they know and the
 * rest stays null or 0.
 */
package com.calbedor.advertsdk.common.util;

/**
 * The app's error log channel, handed in through AdvertSDKConfig.sILogReporter: the SDK reports
 * failed requests, downloads, parse errors and exposures to it.
 */
public interface ILogReporter {

    void logReport(LogMessage message);

    class LogMessage {
        public String requestUrl;
        public int responseCode;
        public int errorType;
        public int subErrorType;
        public String errorMessage;
        public String responseContent;
    }
}
