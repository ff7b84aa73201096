/*
 * A Runnable that calls load and passes its result to onLoadFinish on the same thread.
 */
package com.melrilio.atcvideokit.choose;

public abstract class VideoLoadTask<T> implements Runnable {
    @Override
    public void run() {
        this.onLoadFinish(this.load());
    }
    public abstract T load();
    public abstract void onLoadFinish(T t);
}
