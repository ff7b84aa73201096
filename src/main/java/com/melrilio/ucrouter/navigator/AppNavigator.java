/*
 * Declares the app module's routes: each @UCRoute method maps to a path under /app. One opens the
 * login page, and two hand back the user and OCR service implementations.
 */
package com.melrilio.ucrouter.navigator;

import android.content.Intent;

import com.melrilio.ucrouter.apirouter.annotation.UCRoute;
import com.melrilio.ucrouter.navigator.Service.OcrService;
import com.melrilio.ucrouter.navigator.Service.UserService;

public interface AppNavigator {

    /**
     * Paths are built by constant concatenation, so they stay compile-time constants usable as
     * annotation values.
     */
    String MODULE_NAME = "/app";
    String APP_SERVICE_USER = MODULE_NAME + "/userservice";
    String APP_SERVICE_OCR = MODULE_NAME + "/ocrservice";
    String APP_LOGIN = MODULE_NAME + "/login";

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the login activity if it is already on top instead of
     * stacking another.
     */
    @UCRoute(path = APP_LOGIN, flags = Intent.FLAG_ACTIVITY_SINGLE_TOP)
    void toLoginPage();

    @UCRoute(path = APP_SERVICE_USER)
    UserService getUserService();

    @UCRoute(path = APP_SERVICE_OCR)
    OcrService getOcrService();
}
