package com.melrilio.autotradercloud.help_center.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.help_center.adapter.delegate.CommonQuestionDelegate;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterMainView;

import java.util.List;

/**
 * 常见问题
 */
public class CommonQuestionAdapter extends AbsWrapListAdapter<List<QuestionBean>> {

    public CommonQuestionAdapter(Context context, HelpCenterMainView.HelpCenterMainViewInterface mHelpCenterViewInterface) {
        super(context);

        // Registers one delegate with the type value 1.
        delegatesManager.addDelegate(new CommonQuestionDelegate(context,1, mHelpCenterViewInterface));
    }

    /**
     * The question shown at a row of the list (the header row counted), or null for the header,
     * the foot or a position outside the data.
     */
    public QuestionBean getData(int position) {
        return (QuestionBean) getItem(position - getHeaderViewsCount());
    }
}
