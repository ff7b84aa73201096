/*
 * Provides the shared card-style car list screen that lists such as AllCarListView extend. It
 * inflates layout_car_card, supplies a CarCardAdapter from initAdapter, and in iniRefreshView
 * styles the list header and wires row taps and each card's bottom button to the CarCardInterface
 * controller. The top hint bar, title and filter pop-up menu are driven from outside through the
 * setters and showPopMenu.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.textviewswitcher.TextViewSwitcher;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.carmanage.adapter.CarCardAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CarCardDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

/**
 * 卡片展示车源列表界面
 */
public abstract class CarCardListView extends BaseWrapPopMenuListView {

    @FindView(R.id.top_tip)
    protected ATCHintBarView mTopTip;

    @FindView(2131298082)
    protected TopBar mTopBar;

    @FindView(R.id.v_divider)
    protected View mDivider;

    @FindView(R.id.rl_bottom)
    protected RelativeLayout mBottomTipRl;
    @FindView(R.id.tv_bottom_guide)
    protected TextViewSwitcher mTvsBottomGuide;
    @FindView(R.id.iv_close)
    protected ImageView mBottomTipCloseIv;

    /**
     * Typed as CarCardInterface so handlers can call itemClick, onBack and operationClick; each
     * handler skips the call when it is null.
     */
    CarCardInterface mController;

    protected TitleFilterAdapter mTitleFilterAdapter;

    public CarCardListView(Context context, CarCardInterface controller) {
        super(context, R.layout.layout_car_card, controller);
        mController = controller;

    }

    public CarCardListView(LayoutInflater layoutInflater, ViewGroup container, CarCardInterface controller) {
        super(layoutInflater, container, R.layout.layout_car_card, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Header styling: ColorGray1 text, size 12, vertically centred and left aligned.
        getAdapter().setHeaderTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        getAdapter().setHeaderTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        getAdapter().setHeaderTextSize(12);

        // Looks up the tapped row's CarCell through the list's adapter cast to CarCardAdapter,
        // which is what initAdapter creates, and passes it to itemClick.
        getRefreshView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mController == null) {
                    return;
                }
                CarCell carCell = (CarCell) ((CarCardAdapter) getRefreshView().getAdapter()).getItemObject(position);
                mController.itemClick(carCell);
            }
        });

        ((CarCardAdapter) getAdapter()).setBottomBtnClickListener(new CarCardDelegate.OnBottomBtnClickListener() {
            @Override
            public void onButtonClick(View view, CarCell data, int position) {
                // Each card's bottom button reports its view, the card's CarCell and its position,
                // which are passed unchanged to operationClick.
                if (mController == null) {
                    return;
                }
                mController.operationClick(view, data, position);
            }
        });

    }

    /**
     * The CarCardAdapter casts in iniRefreshView depend on this; a subclass overriding it must
     * still return a CarCardAdapter.
     */
    @Override
    public AbsWrapListAdapter initAdapter() {
        return new CarCardAdapter(mContext);
    }

    /**
     * Anchors the pop-up filter menu to mDivider.
     */
    public void showPopMenu(MultiSection multiSection) {
        this.showPopMenu(mDivider, multiSection);
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    /**
     * A null text is ignored, so the hint bar keeps its previous message.
     */
    public void setTipText(String tipText) {
        if (tipText != null) {
            mTopTip.setMessage(tipText);
        }
    }

    /**
     * Hiding uses GONE, so the bar gives up its layout space.
     */
    public void setTipIsShow(boolean isShow) {
        mTopTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setTipIsShowArrow(boolean isShowArrow) {
        mTopTip.setShowEndImage(isShowArrow);
    }

    public interface CarCardInterface extends BaseWrapListView.WrapListInterface {
        void itemClick(CarCell carCell);

        void onBack();

        void operationClick(View view, CarCell data, int positon);
    }

}
