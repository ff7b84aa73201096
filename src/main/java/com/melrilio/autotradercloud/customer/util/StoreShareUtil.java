package com.melrilio.autotradercloud.customer.util;

import android.util.TypedValue;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;

/**
 * @Dsc 店铺分享工具类
 */

public class StoreShareUtil {

    /**
     * Sets the shop name, then shrinks the text to 18dp if it turns out wider than the view; null
     * or empty text is shown as blank.
     */
    public static void setShopName(final TextView tv, final String str) {
        if (null != tv) {
            final String text = ATCEmptyUtil.isEmpty(str) ? "" : str;
            tv.setText(text);
            // Posted so the check runs after layout, when getWidth() has a real value instead of
            // 0.
            tv.post(new Runnable() {

                @Override
                public void run() {
                    boolean result = tv.getPaint().measureText(text) > tv.getWidth();
                    if (result) {
                        // The size is only ever reduced here, never restored for a shorter
                        // later name.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    }
                }
            });
        }

    }
}
