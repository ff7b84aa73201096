/*
 * Static helpers that build and show two pickers for the OCR pages: a single-choice, three-level
 * brand fragment placed in a drawer, and a wheel date picker dialog. Both hand the picked value to
 * the caller's listener and keep nothing between calls.
 */
package com.melrilio.ucocr.util;

import android.content.Context;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.ucocr.R;
import com.melrilio.ucselectcar.BrandFragment;
import com.melrilio.ucselectcar.adapter.BrandAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * OCR 页面用到的选择框：品牌车系车型侧滑选择、日期选择
 */
public class OcrDialogUtils {

    /**
     * 在侧滑栏里显示品牌选择，已识别的品牌/车系/车型/年款预先选中
     */
    public static void showBrandsSelector(DrawerLayoutManager drawerLayoutManager, int brandId, int seriesId, int specId,
                                          String year, BrandAdapter.OnBrandCallBackListener listener) {
        // Without a drawer nothing is shown and the listener is never called.
        if (drawerLayoutManager == null) {
            return;
        }
        BrandFragment brandFragment = new BrandFragment();
        brandFragment.setIsChoseMore(false);
        brandFragment.setLevel(BrandFragment.LEVEL_THREE);
        brandFragment.setOnCallBack(listener);
        // Pre-selection happens only with a positive brand id, so 0 opens the selector with
        // nothing chosen; series, spec and year are passed on as given.
        if (brandId > 0) {
            brandFragment.initFilterSpec(brandId, seriesId, specId, year, true);
        }
        drawerLayoutManager.setContent(brandFragment);
        drawerLayoutManager.open();
    }

    /**
     * 底部日期选择框；currentTime 为空时从今天开始
     */
    public static void showWheelDatePickerDialog(Context context, String currentTime, boolean isShowTimePanel,
                                                 SimpleDateFormat dataFormat, String minTime, String maxTime,
                                                 WheelDatePickerDialog.OnSureListener listener) {
        WheelDatePickerDialog dialog = new WheelDatePickerDialog(context, R.style.dialogNoTitle, R.style.dialogWindowAnim);
        dialog.setIsShowTimePanel(isShowTimePanel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnSureListener(listener);
        // A null format keeps the dialog's own default format.
        if (dataFormat != null) {
            dialog.setDataFormat(dataFormat);
        }
        // Only null falls back to the current time; any other string is handed to the dialog
        // unchanged.
        if (currentTime == null) {
            dialog.setCurrentTime(Calendar.getInstance());
        } else {
            dialog.setCurrentTime(currentTime);
        }
        // Both limits are passed as given, null included.
        dialog.setMinLimitTime(minTime);
        dialog.setMaxLimitTime(maxTime);
        dialog.show();
    }
}
