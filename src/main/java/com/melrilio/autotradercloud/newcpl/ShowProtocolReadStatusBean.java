/*
 * Holds the dealer's agreement and letter status as read from a response. It turns value and
 * letter into three show-or-hide decisions: the agreement prompt bar, its dialog and the alliance
 * letter. stage is only handed out through its getter.
 */
package com.melrilio.autotradercloud.newcpl;

import java.io.Serializable;

/**
 * How far the dealer is with the new CPL service agreement.
 * value: 0/1 - a new CPL dealer that has agreed; 2 - not agreed, never prompted; 3 - not agreed,
 * prompted before. stage: the stage of the agreement roll-out (3 - agreement required).
 * letter: the number of unread letters of the dealer alliance.
 */
public class ShowProtocolReadStatusBean implements Serializable {
    private int value;
    private int stage;
    private int letter;

    public int getValue() {
        return value;
    }

    public int getStage() {
        return stage;
    }

    public int getLetter() {
        return letter;
    }

    /**
     * The prompt bar shows while the agreement is not agreed.
     */
    public boolean isShowPromptBar() {
        // Value 0 or 1 hides both the bar and the dialog; value 3 shows the bar without the
        // dialog.
        return value == 2 || value == 3;
    }

    /**
     * The agreement dialog shows when the dealer has not been prompted yet.
     */
    public boolean isShowPromptDialog() {
        return value == 2;
    }

    /**
     * The alliance letter shows while there are unread letters.
     */
    public boolean isShowCXLMLetter() {
        // A count of 0, or any negative count, hides the letter.
        return letter > 0;
    }
}
