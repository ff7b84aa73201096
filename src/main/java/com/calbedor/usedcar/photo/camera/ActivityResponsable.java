/*
 * Declares the user feedback an activity provides to camera code: toasts, two-button alert dialogs
 * with an optional cancel flag, and a progress dialog that is shown and later dismissed.
 */
package com.calbedor.usedcar.photo.camera;

import android.content.DialogInterface;

public interface ActivityResponsable {

	void toast(String text, int duration);

	void alert(String title, String message,String positiveName,
			DialogInterface.OnClickListener positiveButtomListener,
			String negativeName,
			DialogInterface.OnClickListener negativeButtomListener);
	
	void alert(String title, String message,String positiveName,
			DialogInterface.OnClickListener positiveButtomListener,
			String negativeName,
			DialogInterface.OnClickListener negativeButtomListener,Boolean cancel);

	void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener);

	void showProgressDialog(String message);

	/**
	 * Closes the dialog opened by either showProgressDialog overload.
	 */
	void dismissProgressDialog();

}
