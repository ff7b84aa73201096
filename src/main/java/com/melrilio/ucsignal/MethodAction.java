/*
 * Wraps a SignalR Action with a tag fixed at construction, so handlers can be told apart when
 * stored in per-method lists.
 */
package com.melrilio.ucsignal;

import microsoft.aspnet.signalr.client.Action;

public abstract class MethodAction<E> implements Action<E> {

    private String mTag;

    public MethodAction(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
