/*
 * A result screen, inflated through AHBaseView, that holds an OcrVinBrandView with a tip line,
 * ignore and confirm buttons, and a right-side drawer managed by DrawerLayoutManager. It hands the
 * controller's request tag to the item view and hides the date row. Row taps become
 * showBrandSelector calls carrying more ids the deeper the row. Lookup events become tip text and
 * the confirm button's enabled state. Confirm reaches the controller only after validateData
 * passes, and the public methods mostly delegate to the item view.
 */
package com.melrilio.ucocr.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.base.AHBaseView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.ucocr.R;
import com.melrilio.ucrouter.data.VinInfoBean;

public class VinRecognizeView extends com.melrilio.atclibrary.base.AHBaseView {

    private ImageView mCloseIv;
    private TextView mTvTip;
    private OcrVinBrandView mVbvItems;
    private Button mBtnIgnore;
    private Button mBtnConfirm;

    private ScanResultInterface mController;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mRightLayout;

    private DrawerLayoutManager mDrawerLayoutManager;


    public VinRecognizeView(Context context, ScanResultInterface controller) {
        super(context, R.layout.activity_vin_recognize);
        mController = controller;
    }

    @Override
    public void initView() {
        mCloseIv = (ImageView) findView(R.id.iv_close);
        mTvTip = (TextView) findView(R.id.tv_tip);
        mVbvItems = (OcrVinBrandView) findView(R.id.vbv_items);
        mBtnIgnore = (Button) findView(R.id.btn_ignore);
        mBtnConfirm = (Button) findView(R.id.btn_confirm);
        mDrawerLayout = (DrawerLayout) findView(R.id.home);
        mRightLayout = (FrameLayout) findView(R.id.sliding_layout_right);

        // Without a controller the item view keeps its default request tag and the date row stays
        // visible.
        if (mController != null) {
            mVbvItems.setRequestTag(mController.getRequestTag());

            mVbvItems.hideRegisteDate();
        }


        initTopBar();
        initDrawerLayout();

        mVbvItems.setItemClickListener(new OcrVinBrandView.OnItemClickListener() {
            @Override
            public void onItemClick(int itemType, VinInfoBean vinInfoBean) {
                if (mController == null) {
                    return;
                }
                // These defaults of 0 and null are passed when the item view has no bean yet.
                int brandid = 0;
                int seriesid = 0;
                int specid = 0;
                String specYear = null;

                if (vinInfoBean != null) {
                    brandid = vinInfoBean.brandid;
                    seriesid = vinInfoBean.seriesid;
                    specid = vinInfoBean.specid;
                    specYear = vinInfoBean.specyear;
                }

                // The brand row passes only the brand id, the series row adds the series id, and
                // the spec row passes all three ids plus the year. ITEM_REGISTEDATE has no case,
                // so it does nothing here.
                switch (itemType) {
                    case OcrVinBrandView.ITEM_BRAND:
                        mController.showBrandSelector(brandid, 0, 0, null);
                        break;
                    case OcrVinBrandView.ITEM_SERIES:
                        mController.showBrandSelector(brandid, seriesid, 0, null);
                        break;
                    case OcrVinBrandView.ITEM_SPEC:
                        mController.showBrandSelector(brandid, seriesid, specid, specYear);
                        break;
                }

            }
        });

        mVbvItems.setRecognizeVinListener(new OcrVinBrandView.OnRecognizeVinListener() {
            @Override
            public void recognizeBegin() {
                // Confirm stays disabled while a lookup runs; each outcome below re-enables it,
                // and only the tip differs between them.
                setTip("", false);
                setConfirmButtonEnable(false);
            }

            @Override
            public void recognizeSuccess() {
                setTip("", false);
                setConfirmButtonEnable(true);
            }

            @Override
            public void recognizeFailed() {
                setTip(mContext.getString(R.string.vin_recognize_error), true);
                setConfirmButtonEnable(true);
            }

            @Override
            public void recognizeCancel() {
                setTip(mContext.getString(R.string.vin_scan_cancel), false);
                setConfirmButtonEnable(true);
            }
        });

        mBtnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                ATCKeyBoardUtil.closeKeybord(mVbvItems, mContext);

                if (mController != null) {
                    mController.back();
                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validateData marks the bad rows itself; returning here keeps onConfirm from
                // seeing incomplete data.
                if (!mVbvItems.validateData()) {
                    return;
                }

                if (mController != null) {
                    mController.onConfirm();
                }
            }
        });
    }

    private void initTopBar() {
        mCloseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.back();
            }
        });

    }

    /**
     * 初始化弹框右边品牌车系层
     */
    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public void setTip(String tip, boolean isError) {
        // Errors show in red and any other tip shows in gray; an empty tip hides the text but
        // keeps the color.
        mTvTip.setTextColor(isError ? mContext.getResources().getColor(R.color.colorRed) : mContext.getResources().getColor(R.color.colorGray2));
        mTvTip.setText(tip);
    }

    public void showItemsLoading() {
        mVbvItems.showLoading();
    }

    public void updateItemsData() {
        mVbvItems.updateItemsData();
    }

    public VinInfoBean getItemsData() {
        return mVbvItems.getItemsData();
    }

    /**
     * The null check allows calls before initView has found the item view.
     */
    public void setItemsData(VinInfoBean vinInfoBean) {
        if (mVbvItems != null) {
            mVbvItems.setItemsData(vinInfoBean);
        }
    }

    public void setConfirmButtonEnable(boolean enable) {
        mBtnConfirm.setEnabled(enable);
    }

    public void startRecognizeVIN() {
        mVbvItems.startRecognizeVIN();
    }

    /**
     * The field is made focusable in both modes before requestFocus, which would otherwise be
     * refused if focus had been disabled.
     */
    public void showKeyBoard() {
        if (mVbvItems != null) {
            mVbvItems.getVinEditText().setFocusable(true);
            mVbvItems.getVinEditText().setFocusableInTouchMode(true);
            mVbvItems.getVinEditText().requestFocus();

            ATCKeyBoardUtil.openKeybord(mVbvItems.getVinEditText(), mContext);
        }
    }

    /**
     * Clears the tip only when it is exactly the cancel or error text, so any other tip stays.
     */
    public void updateTipVisible() {
        if (mTvTip != null) {
            String tip = mTvTip.getText().toString();
            if (!ATCEmptyUtil.isEmpty(tip) && (tip.equals(mContext.getString(R.string.vin_scan_cancel)) || tip.equals(mContext.getString(R.string.vin_recognize_error)))) {
                setTip("", false);
            }
        }
    }

    public interface ScanResultInterface {
        /**
         * 显示品牌车型选择
         */
        void showBrandSelector(int brandId, int seriesId, int specId, String specYear);

        /**
         * 确认
         */
        void onConfirm();

        /**
         * 返回
         */
        void back();

        String getRequestTag();

    }
}
