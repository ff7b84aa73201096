/*
 * Builds the driving-license scan screen: it binds the layout's close, ignore and confirm
 * controls, the scanned image, a tip line and an OcrVinBrandView, and forwards user actions to the
 * DrivingLicenseInterface controller given at construction. Taps on items in the OcrVinBrandView
 * become brand, series, spec or registration-date selector requests, filled from the current
 * VinInfoBean. VIN recognition callbacks drive the tip text and whether the confirm button is
 * enabled. The isEnterRecognizeTip flag links startRecognizeVIN to the failure callback, so a
 * failure after that call shows the completion tip instead of an error. initView has to run before
 * the public setters, because they use the views it looks up without checking for null.
 */
package com.melrilio.ucocr.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.ucocr.R;
import com.melrilio.ucrouter.data.VinInfoBean;

/**
 * 行驶证信息识别view
 */

public class DrivingLicenseScanView extends AHBaseView {

    private ImageView mCloseIv;
    private TextView mTvTip;
    private Button mBtnConfirm;
    private OcrVinBrandView mVbvItems;
    private Button mBtnIgnore;
    private ImageView mIvDrivingLicense;
    /**
     * True from startRecognizeVIN until the next recognition success or failure; recognizeCancel
     * leaves it unchanged.
     */
    private boolean isEnterRecognizeTip;
    private Bitmap imageBitmap;

    /**
     * May be null; every listener below checks it before forwarding anything.
     */
    private DrivingLicenseInterface mController;
    private DrawerLayout mDrawerLayout;//右侧滑菜单
    private FrameLayout mRightLayout;//右侧滑区域
    private DrawerLayoutManager mDrawerLayoutManager;

    public DrivingLicenseScanView(Context context, DrivingLicenseInterface controller) {
        super(context, R.layout.activity_driving_license_scan);
        mController = controller;
    }

    @Override
    public void initView() {
        mCloseIv = (ImageView) findView(R.id.iv_close);
        mIvDrivingLicense = (ImageView) findView(R.id.iv_driving_license);
        mTvTip = (TextView) findView(R.id.tv_tip);
        mVbvItems = (OcrVinBrandView) findView(R.id.vbv_items);
        mBtnIgnore = (Button) findView(R.id.btn_ignore);
        mBtnConfirm = (Button) findView(R.id.btn_confirm);
        mDrawerLayout = (DrawerLayout) findView(R.id.home);
        mRightLayout = (FrameLayout) findView(R.id.sliding_layout_right);
        // The request tag is handed to the brand view only when a controller exists; otherwise the
        // brand view keeps its own.
        if (mController != null) {
            mVbvItems.setRequestTag(mController.getRequestTag());
        }
        initTopBar();
        initDrawerLayout();

        mVbvItems.setItemClickListener(new OcrVinBrandView.OnItemClickListener() {
            @Override
            public void onItemClick(int itemType, VinInfoBean data) {
                if (mController == null) {
                    return;
                }
                // When the bean is null the controller receives zero ids and null strings for
                // every item type.
                int brandId = 0;
                int seriesId = 0;
                int specId = 0;
                String registeDate = null;
                String specYear = null;
                if (data != null) {
                    brandId = data.brandid;
                    seriesId = data.seriesid;
                    specId = data.specid;
                    registeDate = data.registedate;
                    specYear = data.specyear;
                }
                // 1: 品牌, 2: 车系, 3: 车型, 4: 上牌时间
                switch (itemType) {
                    // Each deeper level passes more of the bean: a brand tap sends only brandId, a
                    // series tap adds seriesId, and a spec tap adds specId and specYear; e.g. with
                    // brandid 33 and seriesid 692, a series tap calls showBrandSelector(33, 692,
                    // 0, null). Unknown item types fall through and do nothing.
                    case OcrVinBrandView.ITEM_BRAND:
                        mController.showBrandSelector(brandId, 0, 0, null);
                        break;
                    case OcrVinBrandView.ITEM_SERIES:
                        mController.showBrandSelector(brandId, seriesId, 0, null);
                        break;
                    case OcrVinBrandView.ITEM_SPEC:
                        mController.showBrandSelector(brandId, seriesId, specId, specYear);
                        break;
                    case OcrVinBrandView.ITEM_REGISTEDATE:
                        mController.showTimeSelector(registeDate);
                        break;
                }
            }
        });

        mVbvItems.setRecognizeVinListener(new OcrVinBrandView.OnRecognizeVinListener() {
            @Override
            public void recognizeBegin() {
                // Confirm stays disabled while recognition runs, so onConfirm cannot be triggered
                // until a success, failure or cancel callback arrives.
                setTip(mContext.getString(R.string.vin_loading_tip), false);
                setConfirmButtonEnable(false);
            }

            @Override
            public void recognizeSuccess() {
                setTip(mContext.getString(R.string.vin_complete_tip), false);
                setConfirmButtonEnable(true);
                isEnterRecognizeTip = false;
            }

            @Override
            public void recognizeFailed() {
                // A failure after startRecognizeVIN shows the neutral completion tip in gray; any
                // other failure shows the recognize error in red.
                if (isEnterRecognizeTip) {
                    setTip(mContext.getString(R.string.vin_complete_tip), false);
                } else {
                    setTip(mContext.getString(R.string.vin_recognize_error), true);
                }
                setConfirmButtonEnable(true);
                isEnterRecognizeTip = false;
            }

            @Override
            public void recognizeCancel() {
                // Cancel re-enables confirm but does not reset isEnterRecognizeTip, so a later
                // failure can still be shown as completion.
                setTip(mContext.getString(R.string.vin_scan_cancel), false);
                setConfirmButtonEnable(true);
            }
        });
        mBtnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard bound to the brand view before going back.
                ATCKeyBoardUtil.closeKeybord(mVbvItems, mContext);
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateData gates confirmation; when it returns false nothing reaches the
                // controller.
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

    private void initDrawerLayout() {
        // Wires the drawer to its right-hand panel; callers reach the manager through
        // getDrawerLayoutManager.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mIvDrivingLicense.setImageBitmap(bitmap);
    }

    /**
     * 设置提示语
     *
     * @param tipStr
     * @param isError 是否是错误提示
     */
    public void setTip(String tipStr, boolean isError) {
        // Error tips are drawn in colorRed and all others in aColorGray1; e.g. setTip(msg, true)
        // shows msg in red.
        mTvTip.setTextColor(isError ? mContext.getResources().getColor(R.color.colorRed) : mContext.getResources().getColor(R.color.aColorGray1));
        mTvTip.setText(tipStr);
    }

    /**
     * 展示加载中
     */
    public void showItemsLoading() {
        mVbvItems.showLoading();
    }

    public void updateItemsData() {
        mVbvItems.updateItemsData();
    }

    public VinInfoBean getItemsData() {
        return mVbvItems.getItemsData();
    }

    public void setConfirmButtonEnable(boolean enable) {
        mBtnConfirm.setEnabled(enable);
    }

    public void startRecognizeVIN() {
        // The flag is set before recognition starts, so a failure reported during the start call
        // already sees it.
        isEnterRecognizeTip = true;
        mVbvItems.startRecognizeVIN();
    }

    /**
     * Recovery after a failed license scan: re-enables confirm, stops the item loading state and
     * shows the scan error in red.
     */
    public void updateViewDrivingLicenseError() {
        if (mVbvItems != null) {
            setConfirmButtonEnable(true);
            mVbvItems.dismissLoading();
            setTip(mContext.getString(R.string.driving_license_scan_error), true);
        }
    }

    public void updateTipVisible() {
        if (mTvTip != null) {
            String tipStr = mTvTip.getText().toString();
            // Only the cancel and recognize-error texts are cleared; loading, completion and
            // scan-error tips stay as they are.
            if (!ATCEmptyUtil.isEmpty(tipStr) && (tipStr.equals(mContext.getString(R.string.vin_scan_cancel)) || tipStr.equals(mContext.getString(R.string.vin_recognize_error)))) {
                setTip("", false);
            }
        }
    }

    public void recycleImageView() {
        UIUtil.recycleImageView(mIvDrivingLicense);
    }


    /**
     * Callbacks used by the view; back is called by both the close icon and the ignore button.
     */
    public interface DrivingLicenseInterface {
        void showBrandSelector(int brandId, int seriesId, int specId, String specYear);

        void showTimeSelector(String itemDate);

        void onConfirm();

        void back();

        String getRequestTag();
    }
}
