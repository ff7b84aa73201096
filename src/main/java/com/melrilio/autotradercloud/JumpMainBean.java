/*
 * Carries what the main screen needs when it is opened. The constructor fixes the target activity,
 * and the caller sets the link and the login flag before the jump.
 */
package com.melrilio.autotradercloud;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Opens the main screen, with a link (scheme) to follow once it is up, and whether the user
 * comes straight from logging in.
 */
public class JumpMainBean extends BaseJumpBean {
    private String scheme;
    private boolean fromLogin;

    public JumpMainBean() {
        // Every bean of this type targets MainActivity.
        setWhichActivity(MainActivity.class);
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isFromLogin() {
        return fromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }
}
