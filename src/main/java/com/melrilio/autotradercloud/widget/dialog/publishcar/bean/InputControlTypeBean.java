/*
 * Plain data holder with getters and setters. The input box, selector and date beans extend it, so
 * every control carries the same title, value, messages and actions, plus its own fields. Nothing
 * is validated, and each field keeps its Java default (null) until it is set.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.bean;

import java.util.List;

/**
 * What every input control of the publish-car dialog has, parsed from the control's "ext" JSON:
 * the dialog title, the current value, the warning and error messages, and the two bottom
 * buttons (actions: left, then right).
 */
public class InputControlTypeBean {
    private String title;
    /**
     * The current value is always text, even for number and date controls; how it is read depends
     * on the subclass.
     */
    private String value;
    private Messages messages;
    /**
     * Index 0 is the left button and index 1 the right one. The list may be null or shorter than
     * two, and nothing here checks its size.
     */
    private List<ButtonBean> actions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public List<ButtonBean> getActions() {
        return actions;
    }

    public void setActions(List<ButtonBean> actions) {
        this.actions = actions;
    }

    /**
     * The two message texts of a control; either stays null until it is set.
     */
    public static class Messages {
        private String warn;
        private String error;

        public String getWarn() {
            return warn;
        }

        public void setWarn(String warn) {
            this.warn = warn;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

    /** A dialog button: its label and whether it is enabled. */
    public static class ButtonBean {
        private String text;
        private boolean status;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
