/*
 * Stand-in for Getui's command result (com.igexin.sdk.message.GTCmdMessage), which no registry
 * serves: the kind of command whose result is reported.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
