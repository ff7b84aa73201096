/*
 * Builds the check-report screen: a top bar, a list filled through CheckReportAdapter, and a
 * bottom bar with preview, save and an optional confirmation checkbox. Every user action goes to
 * the CxlmCheckReportInterface controller given at construction, and the same controller is handed
 * to the adapter. setCheckBox has to be called before initView, because initBottomOperation reads
 * its flags only once. Save reaches the controller only while the checkbox is ticked; otherwise a
 * hint popup opens next to the checkbox. The controller's isEditable decides whether the save
 * button and the hint bar are shown.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.ahview.utils.ScreenUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.adapter.CheckReportAdapter;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.widget.ATCHintBarView;

import java.util.List;

public class CxlmCheckReportView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tv_preview)
    private TextView mPreviewTv;
    @FindView(R.id.cb_check_report_layout)
    private FrameLayout mCheckBoxLayout;
    @FindView(R.id.cb_check_report)
    private CheckBox mCheckBox;
    @FindView(R.id.tv_save)
    private TextView mSubmitTv;

    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;
    @FindView(R.id.atcview_bar)
    private ATCHintBarView mHintBarView;
    /**
     * Set once in the constructor and shared with CheckReportAdapter, so list and buttons report
     * to the same object.
     */
    final private CxlmCheckReportInterface mController;
    private CheckReportAdapter mAdapter;
    /**
     * Both flags are only copied into the widgets by initBottomOperation, so changing them after
     * initView has no visible effect.
     */
    private boolean isShowCheckBox;
    private boolean isChecked;

    public CxlmCheckReportView(Context context, CxlmCheckReportInterface controller) {
        super(context, R.layout.activity_cxlm_check_report);
        this.mController = controller;
    }

    /**
     * Only stores the flags; call it before initView.
     */
    public void setCheckBox(boolean isShowCheckBox, boolean isChecked) {
        this.isShowCheckBox = isShowCheckBox;
        this.isChecked = isChecked;
    }

    @Override
    public void initView() {
        // initRefreshLayout creates mAdapter, so setDataSource calls made before initView are
        // dropped.
        initTopbar();
        initRefreshLayout();
        initBottomOperation();
    }

    /**
     * True whenever the box is unticked, even when its layout is GONE; with isShowCheckBox false
     * and isChecked false, every save would open the popup.
     */
    public boolean isShowPopupWindow() {
        return !mCheckBox.isChecked();
    }

    private void initBottomOperation() {
        mCheckBoxLayout.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        mCheckBox.setChecked(isChecked);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is gated on the checkbox: unticked shows the hint, ticked forwards
                // onSave.
                if (isShowPopupWindow()) {
                    showPopupWindow();
                } else {
                    if (mController != null) {
                        mController.onSave();
                    }
                }
            }
        });
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onPreview();
                }
            }
        });
        // The visibility follows the controller's editability at init time and is not updated
        // afterwards.
        mSubmitTv.setVisibility(mController.isEditable() ? View.VISIBLE : View.GONE);
    }

    private void initRefreshLayout() {
        // Disabled before the adapter is attached, so the layout serves only as the list host.
        mRefreshLayout.setEnabled(false);
        mAdapter = new CheckReportAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
    }

    private void initTopbar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mHintBarView.setVisibility(mController.isEditable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces all items and redraws; does nothing until initView has created the adapter.
     */
    public void setDataSource(List<CheckReportCategories> dataList) {
        if (mAdapter != null) {
            mAdapter.setItems(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws without replacing items, for when the existing item objects were changed in place.
     */
    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showPopupWindow() {
        if (mCheckBox == null) {
            return;
        }
        // Inflated with no parent, so the measure with UNSPECIFIED gives the view's natural size,
        // which becomes the popup's width and height.
        View popupView = LayoutInflater.from(mCheckBox.getContext()).inflate(R.layout.popup_cxlm_check_report, null);
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(popupView, popupView.getMeasuredWidth(), popupView.getMeasuredHeight(), false);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A background drawable is set so that the outside-touchable setting can dismiss the popup
        // on a touch outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // Returning false lets every touch go on to normal popup handling, so tapping the popup
        // view still dismisses it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Anchored to the checkbox, then shifted 8dp right and 72dp up from the anchor's
        // lower-left corner, so the popup sits over the checkbox instead of below it.
        popupWindow.showAsDropDown(mCheckBox, ScreenUtil.dip2px(mContext, 8), -ScreenUtil.dip2px(mContext, 72));
    }

    /**
     * Controller contract; the screen calls onSave, onPreview, back and isEditable.
     */
    public interface CxlmCheckReportInterface {
        void onItemClick(CheckReportCategories item);

        void onSave();

        void onPreview();

        void back();

        boolean isEditable();
    }
}
