/*
 * Sets up a pull-to-refresh adapter for evaluation lists. It has a header row drawn by a header
 * delegate that reads summary scores from the controller, and item rows bound by a delegate
 * registered with view type 2.
 */
package com.melrilio.autotradercloud.authcar.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.authcar.adapter.delegate.UserEvaluateHeaderDelegate;
import com.melrilio.autotradercloud.authcar.adapter.delegate.UserEvaluateItemDelegate;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateBean;
import com.melrilio.autotradercloud.authcar.view.UserEvaluateView;

import java.util.List;

public class UserEvaluateAdapter extends AbsWrapListAdapter<List<UserEvaluateBean>> {

    public UserEvaluateAdapter(Context context, UserEvaluateView.UserEvaluateInterface controller) {
        super(context);
        // 显示头部
        setShowHeader(true);
        setHeaderDelegate(new UserEvaluateHeaderDelegate(context, controller));

        // This delegate accepts every position, so every item row below the header is bound by it.
        delegatesManager.addDelegate(new UserEvaluateItemDelegate(context, 2));
    }
}
