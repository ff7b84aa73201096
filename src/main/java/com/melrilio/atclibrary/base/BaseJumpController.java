/*
 * Starts the Activity named in a BaseJumpBean from a Context or a Fragment. The Intent carries
 * only a lookup string under INTENT_DATA_KEY, and the bean itself is parked in TempDataManager.
 * The target Activity can fetch it with getIntentData, which also removes it.
 */
package com.melrilio.atclibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseJumpController {

    /**
     * @param context
     * @param baseJumpBean 需要跳转的Activity以及需要携带的相关数据
     */
    public static void jumpPageRealizeMethod(Context context, BaseJumpBean baseJumpBean) {
        if (null == context || null == baseJumpBean) {
            return;
        }

        Intent intent = new Intent(context, baseJumpBean.getWhichActivity());
        //数据打包到baseJumpBean对象
        TempDataManager.getInstance().putIntentData(intent, BaseJumpBean.INTENT_DATA_KEY, baseJumpBean);

        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK. In that case the bean's
        // own flags are replaced, no result is requested and no animation is applied.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // From an Activity the bean's flags are used as set, and the transition is overridden
            // right after the start call so it applies to this launch.
            intent.setFlags(baseJumpBean.getFlags());
            ((Activity) context).startActivityForResult(intent, baseJumpBean.getmRequestCode());
            ((Activity) context).overridePendingTransition(baseJumpBean.getInAnimation(), baseJumpBean.getOutAnimation());
        }
    }

    public static void jumpPageRealizeMethodForFragment(Fragment fragment, BaseJumpBean baseJumpBean) {
        if (null == fragment || null == baseJumpBean) return;

        // The fragment must be attached, because its host Activity is both the Intent's context
        // and the one that plays the transition. Starting through the fragment sends the result to
        // the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), baseJumpBean.getWhichActivity());
        //数据打包到baseJumpBean对象
        intent.setFlags(baseJumpBean.getFlags());
        TempDataManager.getInstance().putIntentData(intent, BaseJumpBean.INTENT_DATA_KEY, baseJumpBean);
        fragment.startActivityForResult(intent, baseJumpBean.getmRequestCode());
        fragment.getActivity().overridePendingTransition(baseJumpBean.getInAnimation(), baseJumpBean.getOutAnimation());

    }

    protected static void simpleJump(Context context, Class<?> clazz) {
        // A fresh bean carries the defaults: request code 1000, the default animations, flags 0
        // and no params.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(clazz);
        BaseJumpController.jumpPageRealizeMethod(context, baseJumpBean);
    }

}
