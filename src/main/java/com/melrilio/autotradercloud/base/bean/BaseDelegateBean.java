/*
 * Pairs an int type tag with an optional payload, which the one-argument constructor leaves null;
 * Java serialization works only if the payload is itself serializable or null.
 */
package com.melrilio.autotradercloud.base.bean;

import java.io.Serializable;

public class BaseDelegateBean<T> implements Serializable {
    public int type;
    public T mObject;

    public BaseDelegateBean(int type) {
        this.type = type;
    }

    public BaseDelegateBean(int type, T mObject) {
        this.type = type;
        this.mObject = mObject;
    }
}
