/*
 * Runs the clue list screen. It reads a city id and an optional date range from the jump bean into
 * one GetClueListParams, then loads the follow-status list and the first page. That params object
 * is shared state: the list callback pages through it, and the status list stored in it gives each
 * card its colour through getStatusTextColor. The list reloads on a local broadcast carrying
 * REFRESH_C1CLUE_MANAGE_LIST_ACTION, and when the follow page returns RESULT_OK. The receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.bean.ClueFollowStatusBean;
import com.melrilio.autotradercloud.clue_platform.bean.GetClueListParams;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.clue_platform.view.C1ManagerView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 线索管理: the clues of one city (param 0, its cid) created between two dates (params 1 and 2,
 * either may be null), coloured by follow status; the list reloads when a follow is saved.
 */
public class C1ManagerActivity extends BaseActivity implements C1ManagerView.C1ManagerInterface {

    /**
     * A local broadcast with this action makes the list reload through onRefresh.
     */
    public static final String REFRESH_C1CLUE_MANAGE_LIST_ACTION = "refresh_c1clue_manage_list_action";
    /**
     * Request code that links the follow page's result to a reload in onActivityResult.
     */
    private static final int REQUEST_ADD_FOLLOW = 100;
    private static final int DEFAULT_STATUS_COLOR = Color.parseColor("#999999");

    private C1ManagerView mView;
    /**
     * Holds the city, dates, paging and status map; requests and getStatusTextColor both read it.
     */
    private GetClueListParams mParams = new GetClueListParams();

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_C1CLUE_MANAGE_LIST_ACTION.equals(intent.getAction())) {
                onRefresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new C1ManagerView(this, this);
        setContentView(mView);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver,
                new IntentFilter(REFRESH_C1CLUE_MANAGE_LIST_ACTION));
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null) {
            // Each param is used only when it has the expected type; a missing or mistyped one
            // leaves the default in mParams.
            if (jumpBean.getParam(0) instanceof Integer) {
                mParams.cid = (Integer) jumpBean.getParam(0);
            }
            String begin = jumpBean.getParam(1) instanceof String ? (String) jumpBean.getParam(1) : null;
            String end = jumpBean.getParam(2) instanceof String ? (String) jumpBean.getParam(2) : null;
            // setInitDate runs when at least one end of the range is given, and the other end may
            // be null.
            if (begin != null || end != null) {
                mParams.setInitDate(begin, end);
            }
        }
        // Statuses and the first page load side by side. If the list arrives first, its cards use
        // the default colour until the status reply triggers a redraw.
        loadTraceStatus();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    private void loadTraceStatus() {
        C1Model.getTraceStatus(getRequestTag(), new ResponseCallback<BaseWrapList<ClueFollowStatusBean>>() {
            @Override
            public void success(BaseWrapList<ClueFollowStatusBean> result) {
                if (result != null) {
                    // Stores the statuses in the params so getStatusTextColor can find them, then
                    // redraws the cards already shown.
                    mParams.setFollowStatusList(result.data);
                    mView.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // Cards keep the default status colour.
            }
        });
    }

    private void requestData() {
        // The callback sets the page: the next one while the list loads more, else the first.
        C1Model.getDealerClueList(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList>(this, mParams, mView));
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public int getStatusTextColor(int traceStatus) {
        // Looks the status up by its number. An unknown status, an empty colour, or a string that
        // parseColor rejects all give DEFAULT_STATUS_COLOR.
        ClueFollowStatusBean status = mParams.getStatusMap().get(traceStatus);
        if (status != null && !ATCEmptyUtil.isEmpty(status.color)) {
            try {
                return Color.parseColor(status.color);
            } catch (IllegalArgumentException e) {
                return DEFAULT_STATUS_COLOR;
            }
        }
        return DEFAULT_STATUS_COLOR;
    }

    @Override
    public Drawable getStatusTextBgDrawable(int traceStatus) {
        // The border uses the same colour as the text, so both follow the status map. The
        // background is white, with a 2dp corner radius and a 0.5dp stroke.
        return UIUtil.getRectangleDrawable(UIUtil.dip2px(2), Color.WHITE, UIUtil.dip2px(0.5f),
                getStatusTextColor(traceStatus));
    }

    @Override
    public void onCallPhone(String phone) {
        // An empty number is ignored instead of being dialled.
        if (!ATCEmptyUtil.isEmpty(phone)) {
            IntentUtils.callPhone(this, phone);
        }
    }

    @Override
    public void onFollow(C1ClueBean bean) {
        // The row already drops repeated taps; a second check here would drop every tap.
        if (bean == null) {
            return;
        }
        // The follow page reads the clue id, then the phone.
        JumpPageController.goClueAddFollowPage(this, bean.dclsid, bean.mobile, REQUEST_ADD_FOLLOW);
    }

    @Override
    public void onFollowRecord(C1ClueBean bean) {
        if (bean == null) {
            return;
        }
        // The clue id goes in the id query parameter; for example, id 57 gives URL_FOLLOW_RECORD
        // followed by "?id=57".
        JumpPageController.goOrdinaryWebActivity(this, C1ClueConstants.URL_FOLLOW_RECORD + "?id=" + bean.dclsid, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved follow (RESULT_OK) reloads; a cancelled one leaves the list as it was.
        if (requestCode == REQUEST_ADD_FOLLOW && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
