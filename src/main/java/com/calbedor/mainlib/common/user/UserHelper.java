package com.calbedor.mainlib.common.user;

/**
 * Holds the signed-in user; null while nobody is signed in.
 */
public class UserHelper {

    /**
     * volatile, so getUser on any thread sees the latest user reference.
     */
    private static volatile User sUser;

    public static User getUser() {
        return sUser;
    }
}
