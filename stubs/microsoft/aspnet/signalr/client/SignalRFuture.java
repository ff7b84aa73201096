/* Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no registry serves: only the members the app calls. */
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an operation: done handlers get its result, onError handlers its error; a
 * handler added after the outcome runs at once.
 */
public class SignalRFuture<V> {
    private final List<Action<V>> mDone = new ArrayList<>();
    private final List<ErrorCallback> mErrors = new ArrayList<>();
    private boolean mFinished;
    private V mResult;
    private Throwable mError;

    public synchronized SignalRFuture<V> done(Action<V> action) {
        if (mFinished && mError == null) {
            runAction(action, mResult);
        } else {
            mDone.add(action);
        }
        return this;
    }

    public synchronized SignalRFuture<V> onError(ErrorCallback callback) {
        if (mFinished && mError != null) {
            callback.onError(mError);
        } else {
            mErrors.add(callback);
        }
        return this;
    }

    public synchronized void setResult(V result) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        mResult = result;
        for (Action<V> action : mDone) {
            runAction(action, result);
        }
    }

    public synchronized void triggerError(Throwable error) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        mError = error;
        for (ErrorCallback callback : mErrors) {
            callback.onError(error);
        }
    }

    /**
     * This is the only state query; the library's SignalRFuture also implements
     * java.util.concurrent.Future, with a blocking get and cancel.
     */
    public synchronized boolean isDone() {
        return mFinished;
    }

    private void runAction(Action<V> action, V result) {
        try {
            action.run(result);
        } catch (Exception e) {
            mError = e;
            for (ErrorCallback callback : mErrors) {
                callback.onError(e);
            }
        }
    }
}
