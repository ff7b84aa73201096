/*
 * Screen view for the maintenance query, built on BaseWrapListView with the activity layout and
 * driven by one MaintenanceQueryViewInterface controller. initView routes every tap to a
 * controller method, so the view makes no decisions of its own. The controller pushes state back
 * through the setters: the VIN text, the header error, the tip text and whether it can be tapped,
 * and the list error layout, which takes the place of the refresh list.
 */
package com.melrilio.autotradercloud.maintenance.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.maintenance.FocusLinearLayoutManager;
import com.melrilio.autotradercloud.maintenance.bean.MaintenanceQueryBean;

/**
 * 进销存-增值-养车查询: VIN input with scan and query, the remaining-count tip, and the list of
 * past queries with its own status text.
 */
public class MaintenanceQueryView extends BaseWrapListView<MaintenanceQueryBean, MaintenanceQueryCellView> {

    /**
     * Tip status: 1 no network, 2 count request failed, 3 loading the count, 4 count shown (HTML).
     */
    public static final int TIP_NO_NETWORK = 1;
    public static final int TIP_FAILED = 2;
    public static final int TIP_LOADING = 3;
    public static final int TIP_COUNT = 4;

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.et_vincode)
    private EditText mVinCodeEt;
    @FindView(R.id.iv_scan)
    private ImageView mScanIv;
    @FindView(R.id.btn_query)
    private TextView mQueryBtn;
    @FindView(R.id.tv_header_error)
    private TextView mHeaderErrorTv;
    @FindView(R.id.tv_tip)
    private TextView mTipTv;
    @FindView(R.id.ll_list_error)
    private LinearLayout mListErrorLl;
    @FindView(R.id.tv_list_error)
    private TextView mListErrorTv;

    private final MaintenanceQueryViewInterface mController;

    public MaintenanceQueryView(Context context, MaintenanceQueryViewInterface controller) {
        // The controller is also given to the base list as its listener, and that is the object
        // the cells cast back to MaintenanceQueryViewInterface.
        super(context, R.layout.activity_maintenance_query, controller);
        mController = controller;
        // Runs after mController is stored; the click listeners read that field when tapped.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setLayoutManager(new FocusLinearLayoutManager(mContext));
        mTopBar.setTitle("养车查询");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        mScanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onScanClick();
            }
        });
        mQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIN is trimmed and upper-cased before it reaches the controller, so " lsv123
                // " arrives as "LSV123".
                mController.onQueryClick(mVinCodeEt.getText().toString().trim().toUpperCase());
            }
        });
        mTipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onTipClick();
            }
        });
        mListErrorLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onRefreshListClick();
            }
        });
    }

    public void setHeaderVinCode(String vinCode) {
        // A null VIN clears the field. The cursor is moved to the end of the text so that typing
        // continues after it.
        mVinCodeEt.setText(vinCode == null ? "" : vinCode);
        mVinCodeEt.setSelection(mVinCodeEt.getText().length());
        // A newly set VIN hides any error left over from the last query.
        setIsShowHeaderError(false);
    }

    /**
     * Called when the list reloads: the header drops an error shown for an earlier query.
     */
    public void setHeaderRefresh() {
        setIsShowHeaderError(false);
    }

    public void setIsShowHeaderError(boolean show) {
        mHeaderErrorTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTipStatus(int status, String text) {
        // Only the count status is parsed as HTML, so only that text may carry markup; the other
        // statuses are shown as plain text.
        if (status == TIP_COUNT) {
            mTipTv.setText(Html.fromHtml(text));
        } else {
            mTipTv.setText(text);
        }
        // Only a failed or offline count can be retried by a tap, and a loaded count opens the
        // exchange page; a running request ignores taps.
        mTipTv.setEnabled(status != TIP_LOADING);
    }

    /**
     * @param status 0 no result, 1 no network, 2 request failed; shown in place of the list
     */
    public void setListStatus(int status, String text) {
        // The status argument is not read; every call shows the given text in the error layout and
        // hides the list.
        mListErrorTv.setText(text);
        setIsShowErrorLayout(true);
    }

    public void setIsShowErrorLayout(boolean show) {
        mListErrorLl.setVisibility(show ? View.VISIBLE : View.GONE);
        // The error layout and the refresh list are always toggled together, so hiding the error
        // brings the list back.
        getRefreshView().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void setRefreshing() {
        // This only turns the refresh indicator on; nothing here turns it off.
        getRefreshView().setRefreshing(true);
    }

    /**
     * Extends WrapListInterface, so the base list's own callbacks and these screen callbacks are
     * served by one controller object.
     */
    public interface MaintenanceQueryViewInterface extends WrapListInterface {
        void onBack();

        void onTipClick();

        void onScanClick();

        void onQueryClick(String vinCode);

        void onItemClick(MaintenanceQueryBean bean);

        void onAgainQueryClick(MaintenanceQueryBean bean);

        void onRefreshListClick();

        void onRefreshTipClick();
    }
}
