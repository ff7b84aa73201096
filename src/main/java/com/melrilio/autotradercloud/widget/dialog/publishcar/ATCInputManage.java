/*
 * Turns JSON commands into showing, updating or closing a single ATCInputSchedulerDialog. show
 * parses the object into an InputShowComponentBean. Mode 0 opens the dialog if it isn't already
 * showing, then pushes the bean, the result callback and the raw JSON into it; any other mode
 * closes it. The dialog is created on first use and reused afterwards.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class ATCInputManage {
    private ATCInputSchedulerDialog mATCInputSchedulerDialog;
    private FragmentManager mFragmentManager;
    private ATCInputResultCallback mATCInputResultCallback;
    private Context mContext;
    /**
     * This is read only when the dialog is first created, so setLayoutManager must come before the
     * first show to take effect.
     */
    private DrawerLayoutManager mDLayoutManager;

    public ATCInputManage(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    public void show(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A null parse result drops the command without touching the dialog.
        InputShowComponentBean componentBean = GsonUtil.fromJson(jsonObject.toString(), new
                TypeToken<InputShowComponentBean>() {
                }.getType());
        if (componentBean != null) {
            if (mATCInputSchedulerDialog == null) {
                mATCInputSchedulerDialog = new ATCInputSchedulerDialog();
                mATCInputSchedulerDialog.setLayoutManager(mDLayoutManager);
            }
            //如果是弹出模式
            if (componentBean.getMode() == 0) {
                //对话框已经显示时不再重复显示
                if (mATCInputSchedulerDialog.getDialog() == null || !mATCInputSchedulerDialog.getDialog().isShowing()) {
                    // show commits a fragment transaction that runs later, so the setters below
                    // are in place when the dialog's view is built. On a dialog that is already
                    // showing, setInputShowComponentBean redraws it directly.
                    mATCInputSchedulerDialog.resetHeight();
                    mATCInputSchedulerDialog.show(mFragmentManager, "1");
                }
                mATCInputSchedulerDialog.setInputShowComponentBean(componentBean);
                mATCInputSchedulerDialog.setATCInputResultCallback(mATCInputResultCallback);
                mATCInputSchedulerDialog.setJsData(jsonObject);
            } else {
                //关闭模式
                if (mATCInputSchedulerDialog.isVisible() && mATCInputSchedulerDialog.isAdded()) {
                    mATCInputSchedulerDialog.dismiss();
                }
            }
        }
    }

    public void setATCInputResultCallback(ATCInputResultCallback callback) {
        mATCInputResultCallback = callback;
    }

    public void setKeyBoardHeight(int height) {
        // The height is dropped if it arrives before the first show.
        if (mATCInputSchedulerDialog != null) {
            mATCInputSchedulerDialog.setKeyBoardHeight(height);
        }
    }

    public void setLayoutManager(DrawerLayoutManager layoutManager) {
        mDLayoutManager = layoutManager;
    }
}
