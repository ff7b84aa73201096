/*
 * Shows a paged list of messages for one message type, driven by a JumpMessageListBean in the
 * intent; without that data the activity finishes at once. initData copies the type and optional
 * filter into mParams and triggers onRefresh. The view then calls back through
 * MessageListInterface for refresh, load more, filter picks, item clicks and mark-all-read.
 * getMsgList is the single fetch path, and the pageindex in mParams decides whether a response
 * replaces or appends the list. Read state lives in the item beans and in mNoReadCount, both
 * updated locally after successful read requests so the screen changes without a reload.
 */
package com.melrilio.autotradercloud.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.bean.JumpMessageListBean;
import com.melrilio.autotradercloud.my.bean.MessageItemBean;
import com.melrilio.autotradercloud.my.bean.MessageListResult;
import com.melrilio.autotradercloud.my.bean.MessageTypeBean;
import com.melrilio.autotradercloud.my.model.MessageCenterModel;
import com.melrilio.autotradercloud.my.model.params.GetMessageListParams;
import com.melrilio.autotradercloud.my.util.MessageCenterUtil;
import com.melrilio.autotradercloud.my.view.MessageListView;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity implements MessageListView.MessageListInterface {
    /**
     * Created in onCreate before initData runs, because initData writes the title, the filter bar
     * and the refresh spinner into it.
     */
    private MessageListView mView;
    /**
     * Shared request state: the filter, refresh and paging handlers change typeid, subtypeid,
     * pageindex and sendtime here, and every list and mark-all-read request reads them.
     */
    private GetMessageListParams mParams = new GetMessageListParams(); // 消息列表接口请求参数
    /**
     * Overwritten by each list response and decremented by each successful single read; once it
     * drops below 1 the view is switched to the all-read state.
     */
    private int mNoReadCount = 0;// 未读消息数
    private MessageTypeBean mMessageTypeBean;
    /**
     * Filter sections from the intent; may be null, and gets an extra "全部" entry with value "0"
     * when it holds more than one entry.
     */
    private MultiSection mFilerData; //筛选列表数据
    /**
     * Equals the message type's typeid; passed as infolevel to the detail page and into rebuilt
     * /carlist links.
     */
    private int infolevel;
    private int mSource = 10; // 消息来源，默认 10（消息中心列表）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MessageListView(MessageListActivity.this, this);
        setContentView(mView.getRootView());
        initData();
    }


    /**
     * 初始化页面传参数据
     */
    private void initData() {
        // Absent or wrongly typed intent data closes the page before any field or request is set
        // up.
        if (getIntentData() == null || !(getIntentData() instanceof JumpMessageListBean)) {
            finish();
            return;
        }
        JumpMessageListBean jumpData = (JumpMessageListBean) getIntentData();
        if (jumpData != null) {
            mSource = jumpData.getSource();
            mMessageTypeBean = jumpData.getMessageTypeBean();
            mFilerData = jumpData.getFilterData();
            if (mMessageTypeBean != null) {
                mView.setTitle(mMessageTypeBean.catename);
                mParams.typeid = String.valueOf(mMessageTypeBean.typeid);
                infolevel = mMessageTypeBean.typeid;
            }
            // The "all" choice is added only when there are at least two filter entries. With none
            // or several pre-checked, the selection is cleared and "全部" is added checked, so
            // exactly one item ends up checked; e.g. 3 entries with 2 checked gives subtypeid "0".
            // With exactly one pre-checked, "全部" is added unchecked and that entry stays selected.
            if (mFilerData != null && mFilerData.getSize() > 1) {
                int checkSize = mFilerData.getCheckedItems().size();
                if (checkSize > 1 || checkSize == 0) {
                    mFilerData.clearCheckedItem();
                    mFilerData.addFirstItem(new MultiItem("全部", "0", true));
                } else {
                    mFilerData.addFirstItem(new MultiItem("全部", "0"));
                }

                // The first checked item supplies subtypeid and the filter bar label before the
                // first request is sent.
                if (mFilerData.getCheckedItems().size() > 0) {
                    MultiItem multipleItem = (MultiItem) mFilerData.getCheckedItems().get(0);
                    mParams.subtypeid = multipleItem.value;
                    mView.setFilterBarText(multipleItem.title);
                }

            }
            // Passed to the view even when mFilerData is null.
            mView.setFilterBarData(mFilerData);
            onRefresh();
        }
    }

    @Override
    public void back() {
        // Hands the current typeid back to the caller in the "typeid" extra with RESULT_OK.
        Intent messageIntent = new Intent();
        messageIntent.putExtra("typeid", mParams.typeid);
        setResult(RESULT_OK, messageIntent);
        finish();
    }

    @Override
    public void onAllReadClick() {
        BenchAnalytics.C_APP_CSY_INFORMATION_MARK_READ(this, getPageName(), mParams.typeid, mParams.subtypeid);

        postMsgAllRead();
    }

    @Override
    public void onPopMenuClick(Object data, int position) {
        // Only subtypeid is updated here and no request is sent from this method; the next list
        // fetch uses the new value.
        if (data != null && data instanceof MultiItem) {
            MultiItem menuBean = (MultiItem) data;
            mParams.subtypeid = menuBean.value;
            mView.menuItemClick(menuBean);
        }
    }

    @Override
    public void onItemClick(int position, MessageItemBean messageInfo) {
        if (ATCEmptyUtil.isEmpty(messageInfo)) {
            return;
        }
        // btnshowtype picks the route: 0 and 1 open the detail page, 2 opens the native link only
        // when appdetaillink is non-empty, and any other value does nothing.
        switch (messageInfo.btnshowtype) {
            case 0:
            case 1:
                jumpDetails(messageInfo);
                break;
            case 2:
                if (!ATCEmptyUtil.isEmpty(messageInfo.appdetaillink)) {
                    jumpNativePage(messageInfo);
                }
                break;
        }
    }

    @Override
    public void onOperationClick(int position, MessageItemBean messageInfo) {
        if (ATCEmptyUtil.isEmpty(messageInfo) || ATCEmptyUtil.isEmpty(messageInfo.appdetaillink)) {
            return;
        }
        Uri uri = Uri.parse(messageInfo.appdetaillink);
        // Requires a non-empty link first. Type 0 routes by the link's path, "/msgdetail" to the
        // detail page and anything else to a native page; type 1 always opens the detail page and
        // type 2 always opens the native page.
        switch (messageInfo.btnshowtype) {
            case 0:
                if ("/msgdetail".equals(uri.getPath())) {
                    jumpDetails(messageInfo);
                } else {
                    jumpNativePage(messageInfo);
                }
                break;
            case 1:
                jumpDetails(messageInfo);
                break;
            case 2:
                jumpNativePage(messageInfo);
                break;
        }

    }

    /**
     * 消息详情
     *
     * @param messageInfo 源消息体
     */
    private void jumpDetails(MessageItemBean messageInfo) {
        // The detail page is opened first, then a read request is sent for the message unless it
        // is already read.
        JumpPageController.goMessageDetails(MessageListActivity.this, messageInfo.noticeid, infolevel, 105992, mSource);
        postMsgRead(messageInfo);

    }

    /**
     * 跳转原生页
     */
    private void jumpNativePage(MessageItemBean messageInfo) {
        // Stays null unless the /carlist branch builds a link; otherwise the raw appdetaillink is
        // used below.
        String link = null;
        // /carlist 链接添加特定参数
        if (messageInfo != null && !TextUtils.isEmpty(messageInfo.appdetaillink) && messageInfo.appdetaillink.contains("/carlist")) {

            Uri uri = Uri.parse(messageInfo.appdetaillink);
            JSONObject param = SchemeUtil.paramToJSONObject(uri);
            if (param == null) {
                param = new JSONObject();
            }
            try {
                param.put("eventtype", 2);
                param.put("infolevel", infolevel);
                param.put("sublevel", messageInfo.noticetype);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                link = uri.getScheme() + "://" + uri.getHost() + uri.getPath() + "?param=" + URLEncoder.encode(param.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // When encoding failed or the link is not a /carlist one, the original link is used
        // unchanged.
        if (TextUtils.isEmpty(link)) {
            link = messageInfo.appdetaillink;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // If no activity can handle the link, nothing is started and the message is not marked
        // read.
        List resolveInfo = this.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo.isEmpty()) {
            return;
        }
        startActivity(intent);
        postMsgRead(messageInfo);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page. sendtime is taken from the first listed item and stays empty
        // when that item or its sendtime is missing.
        mParams.pageindex++;
        mParams.sendtime = "";
        if (!ATCEmptyUtil.isEmpty(mView.getAdapter())) {
            List<MessageItemBean> messageBeanList = (List<MessageItemBean>) mView.getAdapter().getItems();
            if (!ATCEmptyUtil.isEmpty(messageBeanList)) {
                MessageItemBean firstMessageBean = messageBeanList.get(0);
                if (!ATCEmptyUtil.isEmpty(firstMessageBean) && !ATCEmptyUtil.isEmpty(firstMessageBean.sendtime)) {
                    mParams.sendtime = firstMessageBean.sendtime;
                }
            }
        }
        getMsgList();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 with an empty sendtime and shows the spinner before
        // fetching.
        mParams.pageindex = 1;
        mParams.sendtime = "";
        mView.getRefreshView().setRefreshing(true);
        getMsgList();
    }


    /**
     * 获取通知消息列表
     */
    private void getMsgList() {
        MessageCenterModel.getMsgList(getRequestTag(), mParams, new ResponseCallback<MessageListResult>() {
            @Override
            public void success(MessageListResult response) {
                mView.clearStatus();
                // A null body or list disables paging, and clears the screen only for the first
                // page.
                if (response == null || response.list == null) {
                    mView.setHashMore(false);
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(null);
                        mView.setAllRedBtnVisibility(false);
                    }
                    return;
                }

                // Repackages the response's paging fields and list into the BaseWrapList shape
                // that the view accepts.
                BaseWrapList<MessageItemBean> messageBeanBaseWrapList=new BaseWrapList<>();
                messageBeanBaseWrapList.totalcount=response.totalcount;
                messageBeanBaseWrapList.pagecount=response.pagecount;
                messageBeanBaseWrapList.pageindex=response.pageindex;
                messageBeanBaseWrapList.data=response.list;


                // Page 1 replaces the list and shows the mark-all-read button only when items
                // exist. It also reports the first item's noticeid and its elapsed send time to
                // analytics.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(messageBeanBaseWrapList);
                    mView.setAllRedBtnVisibility(response.list.size() > 0);
                    if (response.list.size() > 0) {
                        MessageItemBean messageInfo = response.list.get(0);
                        BenchAnalytics.S_APP_CYS_INFORMATION_READ_EFFICIENCY(MessageListActivity.this, getPageName(), "s_app_cys_information_center_list", messageInfo.noticeid, MessageCenterUtil.formatDistanceTime(messageInfo.sendtime));
                    }
                } else {
                    mView.addDataSource(messageBeanBaseWrapList);
                }
                // The server's unread count sets the all-read state and replaces the local count
                // on every page.
                mView.setIsAllReadState(response.noreadcount < 1);
                mNoReadCount = response.noreadcount;

            }

            @Override
            public void failed(int id, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only load-more failures are reported to the view. The decrement undoes
                // onLoadMore's increment, so the next load more requests the same page again.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;

            }
        });
    }

    /**
     * 单条消息已读
     */
    private void postMsgRead(MessageItemBean info) {
        // Already-read messages send no request.
        if (info.isread == 1) {
            return;
        }
        MessageCenterModel.postMsgSingleRead(getRequestTag(), info.noticeid, mSource, new ResponseCallback() {
            @Override
            public void success(Object response) {
                // Acts only if the bean is still unread, so the count is not lowered twice. It
                // flips isread to 1, redraws and decrements mNoReadCount; e.g. a count of 1
                // becomes 0 and switches on the all-read state.
                if (info.isread == 0) {
                    info.isread = 1;
                    mView.notifyDataSetChanged();
                    mNoReadCount--;
                    if (mNoReadCount < 1) {
                        mView.setIsAllReadState(true);
                    }
                }
            }

            @Override
            public void failed(int id, ApiException e) {
            }
        });
    }

    /**
     * 消息一键已读
     */
    private void postMsgAllRead() {
        // The anchor time defaults to the current time formatted by DateFormatUtils and is
        // replaced by the first listed item's sendtime when available. It is sent with the current
        // typeid, subtypeid and mSource.
        String lastSendTime = DateFormatUtils.getDate(System.currentTimeMillis());
        if (!ATCEmptyUtil.isEmpty(mView.getAdapter())) {
            List<MessageItemBean> messageBeanList = (List<MessageItemBean>) mView.getAdapter().getItems();
            if (!ATCEmptyUtil.isEmpty(messageBeanList)) {
                MessageItemBean lastMessageBean = messageBeanList.get(0);
                if (!ATCEmptyUtil.isEmpty(lastMessageBean) && !ATCEmptyUtil.isEmpty(lastMessageBean.sendtime)) {
                    lastSendTime = lastMessageBean.sendtime;
                }
            }
        }
        MessageCenterModel.postMsgAllRead(getRequestTag(), mParams.typeid, mParams.subtypeid, lastSendTime, mSource, new ResponseCallback() {
            @Override
            public void success(Object response) {
                ToastUtil.show("您的消息全部已读");
                mView.setIsAllReadState(true);
                // Only items already loaded into the adapter are marked read locally; their isread
                // goes from 0 to 1 and the list is redrawn.
                List<MessageItemBean> messageBeanList = (List<MessageItemBean>) mView.getAdapter().getItems();
                if (!ATCEmptyUtil.isEmpty(messageBeanList)) {
                    for (MessageItemBean bean : messageBeanList) {
                        if (!ATCEmptyUtil.isEmpty(bean) && bean.isread == 0) {
                            bean.isread = 1;
                        }
                    }
                    mView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void failed(int id, ApiException e) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so the typeid result is set before finishing;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
