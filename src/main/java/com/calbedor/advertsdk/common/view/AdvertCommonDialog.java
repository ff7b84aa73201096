package com.calbedor.advertsdk.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

/**
 * View common dialog
 * 提供通用的对话框。开放 IDialog 接口， 让调用者根据需要覆写通用的 Dialog
 */
public class AdvertCommonDialog {
	/**
	 * @param contxt
	 * @param title
	 * @param message
	 * @param OKText
	 * @param OKListener
	 * @param cancelText
	 * @param cancelListener
	 */
	public static void showOKAndCancelDialog(Context contxt, String title, String message,
	                                         String OKText, final View.OnClickListener OKListener,
	                                         String cancelText, final View.OnClickListener cancelListener) {
		// A dialog registered in AdvertSDKConfig takes priority; the built-in AlertDialog is used
		// only when none is set.
		if (AdvertSDKConfig.sDialog != null) {
			AdvertSDKConfig.sDialog.showOKAndCancelDialog(contxt, title, message,
					OKText, OKListener, cancelText, cancelListener);
		} else {
			new AlertDialog.Builder(contxt)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(OKText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The listeners get a null View, and both must be non-null or tapping
							// the button throws.
							OKListener.onClick(null);
							dialog.dismiss();
						}
					})
					.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancelListener.onClick(null);
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	/**
	 * dialog interface
	 */
	public interface IDialog {
		/**
		 * @param contxt
		 * @param title
		 * @param message
		 * @param OKText
		 * @param OKListener
		 * @param cancelText
		 * @param cancellListener
		 */
		void showOKAndCancelDialog(Context contxt, String title, String message,
		                           String OKText, final View.OnClickListener OKListener,
		                           String cancelText, final View.OnClickListener cancellListener);
	}
}
