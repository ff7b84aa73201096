/*
 * Message-centre list. On first show it draws the message types from the list cached in SPUtils,
 * or fetches them from the server when nothing is cached, and it always fetches the ad strip. Each
 * successful fetch overwrites the cache. The notification-tip state is stored again whenever the
 * view is created and whenever the app returns to the foreground, and a foreground return also
 * runs a full refresh. mNoSeeOnlineMsg drives MainActivity's red dot. Results from the
 * message-list page clear the unread count of a single type in the cache.
 */
package com.melrilio.autotradercloud.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.analytics.MyAnalytics;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageAdsResultBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.bean.MessageTypeResult;
import com.melrilio.autotradercloud.my.model.MessageCenterModel;
import com.melrilio.autotradercloud.my.util.MessageCenterUtil;
import com.melrilio.autotradercloud.my.view.MessageCenterView;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.util.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterFragment extends BaseFragment implements MessageCenterView.MessageCenterViewInterface {

    private MessageCenterView mView;
    private List<MessageTypeBean> mMessageTypeBeans;
    /**
     * Handed to MainActivity's red-dot setter. A successful list fetch resets it to true, and
     * opening the customer-service item (typeid -1) sets it to false.
     */
    private boolean mNoSeeOnlineMsg = true;//是否显示消息红点，默认显示
    private ToggleForegroundUtil.ToggleForegroundListener mToggleForegroundListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saves the tip as closed whenever isShowTip is false. This runs before the view is built
        // and again on every return to the foreground.
        SPUtils.saveMessageCenterTipCloseState(!MessageCenterUtil.isShowTip(getActivity()));
        mView = new MessageCenterView(inflater, container, this);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered again by initData when the view is made anew
        ToggleForegroundUtil.removeToggleForegroundListener(mToggleForegroundListener);
    }

    /**
     * Shows cache first. A non-empty cached list is drawn at once and is not fetched until a
     * refresh. An empty cache shows the loading state and fetches instead. getMessageCenterList
     * must not return null, because size() is called on it. The listener is created on every view
     * creation and removed in onDestroyView, so at most one is registered per view.
     */
    private void initData() {
        mMessageTypeBeans = SPUtils.getMessageCenterList();

        if (mMessageTypeBeans.size() > 0) {//先取缓存数据
            MessageCenterUtil.setShowMsgList(getContext(), mMessageTypeBeans, mView);
            setIsShowRedDot();
        } else {//无缓存则先显示加载中缺省页面
            mView.showRefresh();
            getMessageListData();
        }

        getAdsData();//页面初始化时获取广告条信息

        mToggleForegroundListener = new ToggleForegroundUtil.ToggleForegroundListener() {
            @Override
            public void onBackToForeground(Activity activity) {
                // Skipped when the fragment is detached or its activity is finishing, since the
                // refresh would update a view that is going away.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    SPUtils.saveMessageCenterTipCloseState(!MessageCenterUtil.isShowTip(getActivity()));
                    mView.setTipState(true);
                    onRefresh();
                }
            }

            @Override
            public void onBackToBackground(Activity activity) {
            }
        };
        ToggleForegroundUtil.registerToggleForegroundListener(mToggleForegroundListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The red dot is set again each time the fragment becomes visible, for example after
        // switching tabs in MainActivity.
        if (!hidden) {
            setIsShowRedDot();
        }
    }

    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_MESSAGE(getContext(), getPageName());
    }

    /**
     * 忽略都已读
     */
    @Override
    public void onClearRead() {
        ToastUtil.show("这个功能暂时没有什么卵用！");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getMessageListData();//获取最新消息列表数据
        getAdsData();//获取广告信息
    }

    @Override
    public void onOpenSet() {
        BenchAnalytics.C_APP_CSY_INFORMATION_CENTER_PARAMETER(getContext(), getPageName());//参数打点
        //跳转到系统应用程序管理
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above this opens the system app-details screen for this package. On API 8
        // and below it targets the old InstalledAppDetails settings component and passes the
        // package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void onCloseTip() {
        // Stores the closed flag together with the time of closing, then hides the tip right away.
        SPUtils.saveMessageCenterTipCloseState(true);
        SPUtils.saveMessageCenterTipCloseTime(System.currentTimeMillis());
        mView.setTipState(false);//设置当前tip为关闭状态
        BenchAnalytics.C_APP_CSY_INFORMATION_CENTER_PARAMETER_CLOSE(getContext(), getPageName());//参数关闭打点
    }

    @Override
    public void itemClick(int position, MessageTypeBean messageTypeBean) {
        // Null items and quick repeated taps are ignored.
        if (messageTypeBean == null || ClickUtil.isMultiClick()) {
            return;
        }
        // typeid -1 is the customer-service entry. Opening it clears the red-dot flag until the
        // next successful list fetch sets it back to true.
        if (messageTypeBean.typeid == -1) {//客服消息
            MessageCenterModel.goCustomerService(getContext());
            BenchAnalytics.C_APP_CSY_INFORMATION_CENTER_POSTION(getContext(), getPageName(), -1);//在线客服消息点击统计(客服)
            mNoSeeOnlineMsg = false;//在线消息已查看
            setIsShowRedDot();
        } else {//其他消息
            // Other types open the message list with request code 10, passing the data returned by
            // getFilterData for this typeid.
            JumpPageController.goMessageListActivity(this, messageTypeBean, MessageCenterModel.getFilterData(messageTypeBean.typeid, mMessageTypeBeans), 10);
            BenchAnalytics.C_APP_CSY_INFORMATION_CENTER_POSTION(getContext(), getPageName(), messageTypeBean.typeid);//标题栏点击统计
        }
    }

    @Override
    public void onAdsClick(MessageAdsBean messageAdsModel) {
        // Nothing happens for a null ad, an empty url, or a quick repeated tap.
        if (ClickUtil.isMultiClick() || messageAdsModel == null || ATCEmptyUtil.isEmpty(messageAdsModel.url)) {
            return;
        }
        MyAnalytics.C_APP_CZY_MESSAGE_AD(getContext(), getPageName(), messageAdsModel.adid);
        // A url containing the app's scheme string goes to SchemeUtil. Only the path /carlist
        // carries a source of {"eventtype":3}; other paths pass null. If the url parses to no
        // path, nothing opens.
        if (messageAdsModel.url.contains(getString(R.string.scheme))) {
            String url = messageAdsModel.url;
            String path = Uri.parse(url).getPath();

            String sourceReferStr = null;//链接来源
            if (path != null) {
                if (path.equals("/carlist")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("eventtype", 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sourceReferStr = jsonObject.toString();
                }
                SchemeUtil.startScheme(getActivity(), messageAdsModel.url, sourceReferStr);
            }
        } else {
            if (!messageAdsModel.url.startsWith("http")) {
                messageAdsModel.url = "http://" + messageAdsModel.url;
            }
            JumpPageController.goPosterWebActivity(getActivity(), messageAdsModel.url, "", -1);
        }
    }

    private void setIsShowRedDot() {
        // The red dot is only set when the host is MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setIsShowMsgRedDot(mNoSeeOnlineMsg);
        }
    }

    @Override
    public void onBack() {
    }

    /**
     * 获取消息列表数据
     */
    private void getMessageListData() {
        // clearStatus removes the loading state in every case. A success with a list replaces the
        // in-memory list, draws it, caches it and resets the red-dot flag. A success without a
        // list, or a failure, redraws from the cache instead.
        MessageCenterModel.getMsgTypeList(getRequestTag(), new ResponseCallback<MessageTypeResult>() {
            @Override
            public void success(MessageTypeResult messageTypeResult) {
                mView.clearStatus();
                if (messageTypeResult != null && messageTypeResult.list != null) {
                    mMessageTypeBeans = messageTypeResult.list;
                    MessageCenterUtil.setShowMsgList(getContext(), messageTypeResult.list, mView);
                    SPUtils.saveMessageCenterList(messageTypeResult.list);
                    mNoSeeOnlineMsg = true;
                    setIsShowRedDot();
                } else {
                    mMessageTypeBeans = SPUtils.getMessageCenterList();
                    MessageCenterUtil.setShowMsgList(getContext(), mMessageTypeBeans, mView);
                    setIsShowRedDot();
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                mMessageTypeBeans = SPUtils.getMessageCenterList();
                MessageCenterUtil.setShowMsgList(getContext(), mMessageTypeBeans, mView);
                setIsShowRedDot();
            }
        });
    }

    /**
     * 更新SP中列表数据的未读数量
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks for the type whose typeid, as a string, equals the "typeid" extra: a typeid of 5
        // matches "5". That type's unread count is set to 0 and the adapter redrawn. The whole
        // list is then cached, even when nothing matched. An empty list returns before anything is
        // saved.
        if (requestCode == 1000) {
            if (!ATCEmptyUtil.isEmpty(data)) {
                String resultId = data.getStringExtra("typeid");
                if (ATCEmptyUtil.isEmpty(mMessageTypeBeans)) {
                    return;
                }
                for (MessageTypeBean messageTypeBean : mMessageTypeBeans) {
                    if (String.valueOf(messageTypeBean.typeid).equals(resultId)) {
                        messageTypeBean.noreadcount = 0;
                        mView.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
                SPUtils.saveMessageCenterList(mMessageTypeBeans);
                setIsShowRedDot();
            }
        }
    }

    public void updateRobotMessageCount(int unReadMessageCount) {

    }

    /**
     * A successful response replaces the ad strip with its list. A failure leaves the current ads
     * on screen.
     */
    private void getAdsData() {
        MessageCenterModel.getMsgAdsList(getRequestTag(), new ResponseCallback<MessageAdsResultBean>() {
            @Override
            public void success(MessageAdsResultBean messageAdsResult) {
                if (messageAdsResult != null) {
                    mView.setAdsData(messageAdsResult.list);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
            }
        });
    }

}
