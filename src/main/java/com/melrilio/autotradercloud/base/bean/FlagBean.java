/*
 * Holds one int read from a server answer, with no logic of its own.
 */
package com.melrilio.autotradercloud.base.bean;

/**
 * A server answer that carries only a flag of the outcome (1 - done).
 */
public class FlagBean {
    public int flag;
}
