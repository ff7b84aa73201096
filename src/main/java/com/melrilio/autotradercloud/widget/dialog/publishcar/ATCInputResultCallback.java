/*
 * Receives the JSON built when the user presses one of the input dialog's buttons.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar;

import org.json.JSONObject;

public interface ATCInputResultCallback {

    void onInputResultCallback(JSONObject result);

}
