/*
 * returncode starts at -1, so a parsed answer that lacks the field never reads as success.
 */
package com.calbedor.ahkit.bean;

import java.io.Serializable;

/**
 * The envelope of every server answer: returncode 0 means success.
 */
public class BaseBean implements Serializable {
    public int returncode = -1;
    public String message;
}
