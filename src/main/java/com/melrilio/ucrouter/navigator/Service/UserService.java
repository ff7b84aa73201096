/*
 * Gives user and dealer ids, login state and logout behind one interface.
 */
package com.melrilio.ucrouter.navigator.Service;

public interface UserService {

    String getUserId();

    String getDealerId();

    void logout();

    boolean isLogin();
}
