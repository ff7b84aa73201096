/*
 * Shows a short message through the IToast in AdvertSDKConfig.sToast when one is set, otherwise
 * through a plain Android Toast. The two-argument form sends TYPE_PLAIN_TEXT.
 */
package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.widget.Toast;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

/**
 * View common toast
 * 
 */
public class AdvertCommonToast {
	/**
	 * @param contxt
	 * @param msg
	 */
	public static void toast(Context contxt, String msg) {
		toast(contxt, IToast.TYPE_PLAIN_TEXT, msg);
	}

	/**
	 * @param contxt
	 * @param type
	 * @param message
	 */
	public static void toast(Context contxt, int type, String message) {
		if (AdvertSDKConfig.sToast != null) {
			// IToast takes message before type, the reverse of this method's order.
			AdvertSDKConfig.sToast.toast(contxt, message, type);
		} else {
			// The fallback ignores type and always uses LENGTH_SHORT.
			Toast.makeText(contxt, message, Toast.LENGTH_SHORT).show();
		}
	}

	public interface IToast {
		int TYPE_PLAIN_TEXT = 0;
		int TYPE_MARK = 1;
		int TYPE_SUCCESS = 2;
		int TYPE_FAIL = 3;
		
		void toast(Context contxt, String message, int type);
	}
}
