/*
 * Wraps FingerprintManager so that only one authentication runs at a time. mAuthenticating blocks
 * a second start, a new CancellationSignal for each start lets cancelAuthenticate end it, and the
 * callback clears the flag on success or error but not on a finger that does not match. The
 * listener is set separately and may be null. onDestroy cancels and drops both the manager and the
 * listener, after which a start throws inside the try and reports nothing.
 */
package com.melrilio.autotradercloud.base.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint check with the system's fingerprint manager: starts and cancels one
 * authentication at a time and reports its outcome to the listener.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintCore {

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        /**
         * A finger that did not match; the check goes on.
         */
        void onAuthenticateFailed(int helpId);

        /**
         * The check ended with an error (e.g. 5: cancelled, 7: too many attempts).
         */
        void onAuthenticateError(int errMsgId);

        /**
         * Whether the sensor could be started.
         */
        void onStartAuthenticateResult(boolean authenticateResult);
    }

    private FingerprintManager mFingerprintManager;
    private IFingerprintResultListener mListener;
    private CancellationSignal mCancellationSignal;
    private boolean mAuthenticating;

    public FingerprintCore(Context context) {
        mFingerprintManager = getFingerprintManager(context);
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        // getSystemService gives null where the service is absent; isHasEnrolledFingerprints
        // guards against that, and startAuthenticate catches the resulting exception.
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * Sets the listener that receives every outcome; null silences them.
     */
    public void setFingerprintManager(IFingerprintResultListener listener) {
        mListener = listener;
    }

    public boolean isAuthenticating() {
        return mAuthenticating;
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            // Any exception, such as one from a missing permission, counts as no enrolled
            // fingerprints.
            return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
        } catch (Exception e) {
            return false;
        }
    }

    public void startAuthenticate() {
        // A start while one is running is ignored and reports nothing.
        if (mAuthenticating) {
            return;
        }
        try {
            mCancellationSignal = new CancellationSignal();
            // No crypto object and flags 0; with a null handler, the system delivers the callbacks
            // on the main looper.
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // An error ends the session, so another start is allowed afterwards.
                    mAuthenticating = false;
                    if (mListener != null) {
                        mListener.onAuthenticateError(errorCode);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    mAuthenticating = false;
                    if (mListener != null) {
                        mListener.onAuthenticateSuccess();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (mListener != null) {
                        // A mismatch keeps the session running; helpId is always 0.
                        mListener.onAuthenticateFailed(0);
                    }
                }
            }, null);
            // The flag is set only once authenticate has returned without throwing.
            mAuthenticating = true;
        } catch (Exception e) {
            mAuthenticating = false;
        }
        // Each start that is not ignored reports exactly once whether the sensor started.
        if (mListener != null) {
            mListener.onStartAuthenticateResult(mAuthenticating);
        }
    }

    public void cancelAuthenticate() {
        if (mCancellationSignal != null) {
            // After a cancel the system may still report an error, such as the cancelled code,
            // through the callback.
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        // Cleared at once rather than waiting for that callback, so a new start is accepted right
        // away.
        mAuthenticating = false;
    }

    public void onDestroy() {
        cancelAuthenticate();
        // Dropped after the cancel, so a late error callback finds no listener.
        mListener = null;
        mFingerprintManager = null;
    }
}
