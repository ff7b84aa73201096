/*
 * Holds a user's numeric id; the class offers no way to change it after construction.
 */
package com.calbedor.mainlib.common.user;

/**
 * The signed-in user, as the libraries see it.
 */
public class User {

    private int userId;

    public User(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
