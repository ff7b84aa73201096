/*
 * Shows the store template picker as a two-column grid of StoreTemplateListCellView cards on top
 * of BaseWrapListView. It sets the top bar title, then passes item taps and back taps to the
 * StoreTemplateInterface controller. The controller also serves as the list's WrapListInterface
 * for the base class.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.GridSpacingDecoration;
import com.melrilio.ahuikit.pull2refresh.RecyclerBase;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.bean.StoreTemplateBean;

public class StoreTemplateView extends BaseWrapListView<StoreTemplateBean, StoreTemplateListCellView> {
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    /**
     * Assigned after the super constructor returns. The listeners read it only at tap time, so
     * they still see it.
     */
    StoreTemplateInterface mController;

    public StoreTemplateView(Context context, StoreTemplateInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        // The base list setup runs first, then the top bar is configured.
        super.initView();
        initTopBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds 5 dp of side padding and 9 dp at the bottom of the list.
        getRefreshView().setPadding(UIUtil.dip2px(5), 0, UIUtil.dip2px(5), UIUtil.dip2px(9));
        setLayoutManager(new GridLayoutManager(mContext, 2));
        // The -9 dp spacing and the vertical orientation apply to the two-column grid set just
        // above.
        GridSpacingDecoration decoration = new GridSpacingDecoration(mContext, UIUtil.dip2px(-9), false);
        decoration.setOrientation(GridSpacingDecoration.VERTICAL_LIST);
        getRefreshView().addItemDecoration(decoration);
        setListEmptyText("暂无模板");
        getRefreshView().setOnItemClickListener(new RecyclerBase.OnRecyclerBaseItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mController != null) {
                    // The tapped position is looked up in the base list's data and cast to the
                    // bean type.
                    StoreTemplateBean data = (StoreTemplateBean) getItemData(position);
                    mController.itemClick(data);
                }
            }
        });
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(R.string.modify_shore_template));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }

    public interface StoreTemplateInterface extends WrapListInterface {
        void itemClick(StoreTemplateBean bean);

        void onBack();
    }
}
