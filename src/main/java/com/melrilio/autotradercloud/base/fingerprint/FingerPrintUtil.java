/*
 * Answers two yes/no questions about the fingerprint sensor by asking the manager from
 * FingerprintCore.getFingerprintManager whether hardware is present and whether fingerprints are
 * enrolled. Failures become false, but isSupport catches every Throwable while
 * isHasEnrolledFingerprints catches only Exception, so Errors still propagate from the second.
 */
package com.melrilio.autotradercloud.base.fingerprint;

import android.content.Context;

public class FingerPrintUtil {

    public static boolean isSupport(Context context) {
        try {
            if (FingerprintCore.getFingerprintManager(context).isHardwareDetected()) {
                return true;
            }
            return false;
        } catch (Throwable error) {
            // treat any failure as unsupported
        }
        return false;
    }

    public static boolean isHasEnrolledFingerprints(Context context) {
        try {
            if (FingerprintCore.getFingerprintManager(context).hasEnrolledFingerprints()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // treat any failure as no enrolled fingerprints
        }
        return false;
    }
}
