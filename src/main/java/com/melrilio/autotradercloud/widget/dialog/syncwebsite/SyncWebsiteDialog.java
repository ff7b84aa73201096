/*
 * Shows a bottom-anchored dialog, three quarters of the screen tall, that loads a car's sync
 * websites, lets the user tick them and passes the chosen set to a submit listener. The setters
 * for dealer id, info id, car state and button text must be called before the dialog is first
 * shown, because onCreate reads them and starts the first request. Each loaded list goes through
 * configData, which marks rows as required or selectable. Row clicks and the "all" box then change
 * the selected flags on the shared mShowSites beans. After each change, setSubmitEnable recomputes
 * the button and re-syncs the "all" box under the mSyncingAllCb guard.
 */
package com.melrilio.autotradercloud.widget.dialog.syncwebsite;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.photo.tag.sticker.util.UIUtils;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.adapter.SyncWebsiteAdapter;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.ArrayList;
import java.util.List;

public class SyncWebsiteDialog extends Dialog {

    /**
     * Tags each site request and is the same key dismiss cancels by.
     */
    private static final String TAG = "SyncWebsiteDialog";
    private TextView mTitleTv;
    private ImageView mCloseIv;
    private AHRefreshLayout mRefreshLayout;
    private CheckBox mAllCb;
    private TextView mSubmit;
    private TextView mHintTV;

    /**
     * Each successful load replaces this list, and its beans are then changed in place. Starting
     * with an empty list keeps every loop here safe before the first load.
     */
    private List<SyncWebsiteBean> mShowSites = new ArrayList<>();

    private String dealerId, infoId, btnText;
    private CarSynState mCarState;

    private SyncWebsiteAdapter mAdapter;

    /**
     * True only while this class sets the "all" box itself, so its listener can tell those changes
     * apart from user taps.
     */
    private boolean mSyncingAllCb;

    private OnSubmitListener mOnSubmitListener;

    public SyncWebsiteDialog(@NonNull Context context) {
        super(context, R.style.dialogNoTitle);
        setContentView(R.layout.dialog_sync_website);

        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Multiplies before dividing so integer math keeps precision; e.g. a 1920 px screen gives
        // a 1440 px dialog.
        attributes.height = SystemUtil.getScreenHeight(context) * 3 / 4;
        getWindow().setAttributes(attributes);

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    private void initView(Context context) {
        mTitleTv = ((TextView) findViewById(R.id.tv_title));
        mCloseIv = ((ImageView) findViewById(R.id.iv_close));
        mRefreshLayout = ((AHRefreshLayout) findViewById(R.id.ahrefresh));
        mAllCb = ((CheckBox) findViewById(R.id.cb_check_all));
        mSubmit = ((TextView) findViewById(R.id.tv_submit));
        mAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSyncingAllCb) {
                    return;
                }
                // A user toggle applies to every selectable row. The submit button then turns on
                // only if some row ends up selected or required.
                notifyAllChecked(isChecked);
                setSubmitEnable(true);
            }
        });
        mHintTV = ((TextView) findViewById(R.id.hint_TV));
        mAdapter = new SyncWebsiteAdapter(context, new SyncWebSiteInterface() {
            @Override
            public CarSynState getCarSynState() {
                return mCarState;
            }

            @Override
            public void itemClick(SyncWebsiteBean source) {
                // The dialog does not change the bean here. It redraws all rows and rebuilds the
                // button and "all" box state from the beans' current flags.
                mAdapter.notifyDataSetChanged();
                setSubmitEnable(true);
            }
        });
        mRefreshLayout.setAdapter(mAdapter);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss cancels any pending load, but it leaves mShowSites as it is, so the
                // selection is still there to hand over.
                dismiss();
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.submit(getSelectedList());
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestWebsites();
            }
        });

        // btnText is read only here, so setBtnText has an effect only if called before creation.
        if (!ATCEmptyUtil.isEmpty(btnText)) {
            mSubmit.setText(btnText);
        }

        requestWebsites();
    }

    private void setSubmitEnable(boolean isEnable) {
        // 15 dp converted to pixels; it is set again after the background change, since a new
        // background drawable can replace the view's padding.
        int padding = UIUtils.dip2px(getContext(), 15);
        List<SyncWebsiteBean> list = getSelectedList();
        // Passing true is not enough: the list must also hold a selected or required row. E.g. a
        // single required, unticked site still enables the button.
        if (isEnable && !ATCEmptyUtil.isEmpty(list)) {
            mSubmit.setEnabled(true);
            mSubmit.setBackgroundResource(R.drawable.btn_login_blue_selector);
        } else {
            mSubmit.setBackgroundResource(R.drawable.bg_rounded_corner_gray);
            mSubmit.setEnabled(false);
        }
        mSubmit.setPadding(padding, padding, padding, padding);
        // Calling setChecked here fires the "all" listener; the flag keeps it from rewriting the
        // rows.
        mSyncingAllCb = true;
        mAllCb.setChecked(checkCheckBoxOfAll());
        mSyncingAllCb = false;
    }

    private void requestWebsites() {
        // Passing false always takes the gray, disabled branch, so nothing can be submitted while
        // the list reloads.
        setSubmitEnable(false);
        mAllCb.setEnabled(false);
        SyncWebsiteModel.getSyncWebsites(TAG, mCarState, dealerId, infoId, new ResponseCallback<List<SyncWebsiteBean>>() {
            @Override
            public void success(List<SyncWebsiteBean> result) {
                mRefreshLayout.setRefreshing(false);
                // configData changes and returns this same list, so the adapter and mShowSites
                // share the same bean objects.
                mShowSites = result;
                mAllCb.setEnabled(true);
                mAdapter.setItems(configData(mShowSites));
                mAdapter.notifyDataSetChanged();
                if (ATCEmptyUtil.isEmpty(mShowSites)) {
                    mRefreshLayout.setStatus(StatusLayout.Status.EMPTY);
                } else {
                    mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
                    setSubmitEnable(true);
                }
                // Runs last so that the "all" box reflects the loaded rows after every load.
                checkCheckBoxIsEnable();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                ToastUtil.show(e.toString());
                mRefreshLayout.setRefreshing(false);
                // On failure the previous rows stay, and the controls are re-enabled against them.
                mAllCb.setEnabled(true);
                setSubmitEnable(true);
            }
        });
    }

    /**
     * 判断是否可点击全选
     */
    private void checkCheckBoxIsEnable() {
        mSyncingAllCb = true;
        mAllCb.setChecked(checkCheckBoxOfAll());
        mSyncingAllCb = false;
        // The box is disabled and turned on only by a non-required row that passes all three
        // checks, which overrides the enable done on load. An empty list leaves it disabled.
        mAllCb.setEnabled(false);
        if (ATCEmptyUtil.isEmpty(mShowSites)) {
            return;
        }
        for (final SyncWebsiteBean siteBean : mShowSites) {
            if (siteBean.required) {
                continue;
            }
            if (siteBean.hasAccount() && siteBean.hasCanOperate() && siteBean.hasSupportOperate()) {
                mAllCb.setEnabled(true);
                break;
            }
        }
    }

    /**
     * 处理data 部分网站默认绑定并且不可取消
     */
    private List<SyncWebsiteBean> configData(List<SyncWebsiteBean> data) {
        for (final SyncWebsiteBean websiteBean : data) {
            // Only site id "0" is forced on, and only when the car state is SELL. The selectable
            // test matches the one in checkCheckBoxIsEnable.
            if ("0".equals(websiteBean.siteid) && mCarState == CarSynState.SELL) {
                websiteBean.required = true;
            }
            if (websiteBean.hasAccount() && websiteBean.hasCanOperate() && websiteBean.hasSupportOperate()) {
                websiteBean.canSelect = true;
            }
        }
        return data;
    }

    /**
     * 判断全选是否选中
     */
    private boolean checkCheckBoxOfAll() {
        int isSelectedCount = 0;
        int canSelectCount = 0;
        for (final SyncWebsiteBean siteBean : mShowSites) {
            if (siteBean.selected) {
                isSelectedCount++;
            }
            if (siteBean.canSelect) {
                canSelectCount++;
            }
        }
        // E.g. 2 of 2 selectable rows selected gives true, 1 of 2 gives false, and 0 of 0 gives
        // false, so an empty list never shows the box ticked.
        return isSelectedCount != 0 && isSelectedCount == canSelectCount;
    }

    /**
     * 获取选中列表
     */
    private List<SyncWebsiteBean> getSelectedList() {
        final List<SyncWebsiteBean> selectedList = new ArrayList<>();
        for (final SyncWebsiteBean mShowSite : mShowSites) {
            // Required rows are always included even when unticked, so the listener and the button
            // check both count them.
            if (mShowSite.selected || mShowSite.required) {
                selectedList.add(mShowSite);
            }
        }
        return selectedList;
    }

    /**
     * 全选操作
     */
    private void notifyAllChecked(boolean isChecked) {
        if (!ATCEmptyUtil.isEmpty(mShowSites)) {
            for (SyncWebsiteBean siteBean : mShowSites) {
                // Rows that are not selectable keep their flag, so required rows stay as they are.
                if (siteBean.canSelect) {
                    siteBean.selected = isChecked;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求所需参数
     */
    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * 网络请求所需参数
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setCarState(CarSynState carState) {
        mCarState = carState;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }

    public void setBtnText(String text) {
        btnText = text;
    }

    @Override
    public void dismiss() {
        // Cancels requests carrying this dialog's TAG before closing.
        HttpUtil.cancel(TAG);
        super.dismiss();
    }

    /**
     * Lets the adapter read the current car state and report a row click back to the dialog.
     */
    public interface SyncWebSiteInterface {
        CarSynState getCarSynState();

        void itemClick(SyncWebsiteBean source);
    }

    public interface OnSubmitListener {
        void submit(List<SyncWebsiteBean> result);
    }
}
