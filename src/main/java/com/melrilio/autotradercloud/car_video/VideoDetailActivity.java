/*
 * Shows the detail web page of one video and adds native controls around it. The intent gives the
 * video id, an edit-permission flag and an auto-share flag, and initData loads the page with them.
 * The page then calls "setData" with the video as JSON. That bean is kept in mCarVideoBean and
 * drives the top-bar "more" menu (preview, delete) and the bottom buttons (edit, share, V-win
 * promotion); both are built on the UI thread after the call. Results of editing, car linking and
 * deletion go through refreshDetail or refreshVideoList. These reload the page, broadcast list
 * refreshes to VideoListActivity and StoreVideoListActivity, and set RESULT_OK.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.atcvideokit.utils.DialogUtil;
import com.melrilio.atcvideokit.utils.IConfirmCallback;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.widget.SendCommentActionSheet;
import com.melrilio.autotradercloud.car_video.widget.VideoShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetailActivity extends BaseWebActivity {

    public static String REFRESH_DETAIL_ACTION = "refresh_VideoDetail_action";
    /**
     * Request code used when opening the edit and car-linking screens; onActivityResult refreshes
     * only when this code comes back with RESULT_OK.
     */
    private static final int REFRESH_CODE = 1111;

    /**
     * Null until the page calls setData; the menu and bottom bar are built only after it is set,
     * and their click handlers read this field at click time.
     */
    private CarVideoBean mCarVideoBean;
    /**
     * Derived from downAuth: 0 gives true and 1 gives false.
     */
    private boolean mEditable;
    /**
     * When true, the share sheet opens by itself once, when the bottom bar is first built, if the
     * share button is visible.
     */
    private boolean mOpenShare;

    private LinearLayout mLlBottomBtns;
    private UCButton mBtnEdit;
    private UCButton mBtnShare;
    private UCButton mBtnVWinPromotion;
    private SendCommentActionSheet mCommentActionSheet;

    private boolean needRefresh;
    //本地更多弹框
    private TextView mTvMore;
    /**
     * Anchor for the pop menu, taken from the first child of the top bar's right content; it stays
     * null if that content is empty.
     */
    private View mMenuButton;

    @Override
    public String getRefreshAction() {
        return REFRESH_DETAIL_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        refreshDetail();
    }

    @Override
    protected void initData() {
        super.initData();

        // Without intent data no URL is loaded, so the page never calls setData and no native
        // controls appear.
        if (getIntentData() != null) {
            //视频id
            long videoId = (Long) getIntentData().getParam(0);
            //编辑权限 1：无编辑权限
            int downAuth = (int) getIntentData().getParam(1);
            // Parameters 0, 1 and 2 must be a Long, an Integer and a Boolean; another type makes
            // the cast throw.
            mOpenShare = (boolean) getIntentData().getParam(2);
            mEditable = downAuth != 1;

            JSUrl jsUrl = new JSUrl(CarVideoConstants.H5_VIDEO_DETAIL_URL);
            jsUrl.addParams("videoid", videoId);
            // The page gets the raw downAuth value, not the derived mEditable.
            jsUrl.addParams("editable", downAuth);
            loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    protected void initConfig() {
        super.initConfig();

        mView.getWebView().getJsb().bindMethod("setData", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    // Gson turns the page's JSON into the bean; each setData call replaces the
                    // stored bean.
                    CarVideoBean carVideoBean = GsonUtil.fromJson(data.toString(), new TypeToken<CarVideoBean>() {
                    }.getType());
                    mCarVideoBean = carVideoBean;
                    // View changes are posted to the web view so they run from the UI thread's
                    // queue. On a repeated setData, addMoreBtn only reapplies the menu settings
                    // and addBottomButton changes nothing. The buttons keep the visibility and
                    // labels set from the first bean.
                    mView.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            addMoreBtn();
                            addBottomButton();
                        }
                    });
                }
            }
        });

        mView.getWebView().getJsb().bindMethod("relevanceCarList", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Any data from the page is ignored; the jump needs only the stored bean.
                goWaitingBindingCarsSelect();
            }
        });

        mView.getWebView().getJsb().bindMethod("showCommentSheet", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Same contract as on the comment list page: non-JSONObject data is ignored, and
                // missing ids become 0 through optLong.
                if (data instanceof JSONObject) {
                    JSONObject jo = (JSONObject) data;
                    final long videoid = jo.optLong("videoid");
                    final long replyid = jo.optLong("replyid");
                    mView.getRootView().post(new Runnable() {

                        @Override
                        public void run() {
                            showCommentSheet(videoid, replyid);
                        }
                    });

                }
            }
        });
    }

    /**
     * Reuses one sheet and gives it the current video, reply id and a new result callback before
     * showing it; a success refreshes the page.
     */
    private void showCommentSheet(long videoid, long replyid) {
        if (mCommentActionSheet == null) {
            mCommentActionSheet = new SendCommentActionSheet(VideoDetailActivity.this);
        }
        mCommentActionSheet.setmVideoId(videoid);
        mCommentActionSheet.setmReplyId(replyid);
        mCommentActionSheet.setmCallback(new SendCommentActionSheet.IResultCallback() {
            @Override
            public void result(boolean isSuccess, String message) {
                if (isSuccess) {
                    BaseJSEvent.invokeRefresh(mView.getWebView());
                    ToastUtil.show("评论成功");
                } else {
                    ToastUtil.show(message);
                }
            }
        });
        mCommentActionSheet.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            refreshDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both checks must pass: a cancelled result or another request code leaves the page as it
        // is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REFRESH_CODE) {
                refreshDetail();
            }
        }
    }

    /**
     * 添加更多按钮
     */
    private void addMoreBtn() {
        // LinkedHashMap keeps insertion order, so "preview" is position 0 and "delete" is position
        // 1, which the switch below relies on; the values are not used.
        final Map<String, String> mMenus = new LinkedHashMap<>();
        mMenus.put("前台预览", "");
        mMenus.put("删除视频", "");

        // The guard keeps repeated setData calls from adding a second "more" entry to the top bar.
        if (mTvMore == null) {
            mTvMore = this.mBaseWebView.getTopBar().addRightFunction(this.getString(R.string.more), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> menuList = new ArrayList<>();
                    // The menu labels are rebuilt from the map keys on each tap.
                    for (Map.Entry<String, String> item : mMenus.entrySet()) {
                        menuList.add(item.getKey());
                    }
                    mBaseWebView.getPopMenu().showPopMenu(mMenuButton, menuList);
                }
            });
            mTvMore.setTextColor(UCUIResUtil.getAttrColor(this, R.attr.ucui_color_13));
        }
        ViewGroup rightView = this.mBaseWebView.getTopBar().getRightContent();
        if (rightView.getChildCount() > 0) {
            mMenuButton = rightView.getChildAt(0);
        }

        mBaseWebView.getPopMenu().setPopMenuDividerMargin(UIUtil.dip2px(10));
        mBaseWebView.getPopMenu().setPopMenuWidth(UIUtil.dip2px(125));
        mBaseWebView.getPopMenu().setDefaultTextGravity(Gravity.CENTER_VERTICAL);

        mBaseWebView.getPopMenu().setMaskViewVisible(false);
        mBaseWebView.getPopMenu().setOutsideTouchable(true);
        mBaseWebView.getPopMenu().setShowArrow(true);
        // The listener is replaced on every call, and each press closes the menu before acting.
        mBaseWebView.getPopMenu().setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object o, int position) {
                if (mBaseWebView.getPopMenu() != null) {
                    mBaseWebView.getPopMenu().close();
                }
                switch (position) {
                    case 0:
                        //前台预览
                        JumpPageController.goAHLiteVideoPlay(VideoDetailActivity.this, mCarVideoBean.videoid);
                        break;
                    case 1:
                        //删除视频
                        showDeleteVideoDialog();
                        break;
                }
            }
        });
    }

    /**
     * 底部按钮栏
     */
    private void addBottomButton() {
        // The bar is built once; the null check stops later calls from inflating it again.
        if (mLlBottomBtns == null) {
            // inflate with a non-null root attaches the layout to the bottom layout and returns
            // that root, so the bar is then found by id.
            mLlBottomBtns = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_video_bottom_btn, mBaseWebView.getBottomLayout()).findViewById(R.id.ll_bottom_root);
            mBtnEdit = (UCButton) mLlBottomBtns.findViewById(R.id.tv_video_edit);
            mBtnShare = (UCButton) mLlBottomBtns.findViewById(R.id.tv_video_share);
            mBtnVWinPromotion = (UCButton) mLlBottomBtns.findViewById(R.id.tv_v_win_promotion);

            mBtnEdit.setVisibility(mEditable ? View.VISIBLE : View.GONE);
            // Share and promotion appear only when status equals 1, while edit depends only on
            // mEditable.
            mBtnShare.setVisibility(mCarVideoBean.status == 1 ? View.VISIBLE : View.GONE);
            mBtnVWinPromotion.setVisibility(mCarVideoBean.status == 1 ? View.VISIBLE : View.GONE);

            // A markingstatus of 10 or 20 shows the "manage" label and opens the promotion list;
            // any other value, for example 0, shows "create".
            if (mCarVideoBean.markingstatus == 10 || mCarVideoBean.markingstatus == 20) {
                mBtnVWinPromotion.setText(R.string.v_win_promotion_manage);
                mBtnVWinPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAnalytics.C_APP_CZY_VIDEODETAIL_CREATEVWIN(VideoDetailActivity.this, getPageName(), mCarVideoBean.markingstatus);

                        JumpPageController.goVWinPromotionList(
                                VideoDetailActivity.this,
                                mCarVideoBean.vid,
                                0,
                                null
                        );
                    }
                });
            } else {
                mBtnVWinPromotion.setText(R.string.create_v_win_promotion);
                mBtnVWinPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoAnalytics.C_APP_CZY_VIDEODETAIL_CREATEVWIN(VideoDetailActivity.this, getPageName(), mCarVideoBean.markingstatus);

                        // Creating a promotion needs a linked car: with infoid > 0 it opens
                        // creation with a single-item list holding vid, otherwise a confirm dialog
                        // sends the user to link a car first.
                        if (mCarVideoBean.infoid > 0) {
                            ArrayList<Long> carvideoids = new ArrayList<>();
                            carvideoids.add(mCarVideoBean.vid);
                            JumpPageController.goVWinPromotionCreate(
                                    VideoDetailActivity.this,
                                    mCarVideoBean.infoid,
                                    carvideoids,
                                    true,
                                    false,
                                    false,
                                    -1
                            );
                        } else {
                            //未关联车源  去待关联车源处关联
                            DialogUtil.showConfirm(VideoDetailActivity.this, null,
                                    "此小视频未关联车源，立即去关联？", "立即关联", "取消", new IConfirmCallback() {
                                        @Override
                                        public void sure() {
                                            goWaitingBindingCarsSelect();
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                        }
                    }
                });
            }
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVideoEdit();
                }
            });
            mBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideoShareActionSheet();
                }
            });
            // isShown is true only when the share button and all its ancestors are visible, so a
            // status other than 1 stops the auto-open.
            if (mOpenShare && mBtnShare.isShown()) {
                showVideoShareActionSheet();
            }
        }
    }


    //显示小视频分享
    private void showVideoShareActionSheet() {
        // Ignores fast repeated taps and does nothing before setData has stored a bean.
        if (ClickUtil.isMultiClick() || (mCarVideoBean == null)) {
            return;
        }
        new VideoShareActionSheet(this, mCarVideoBean).show();
        VideoAnalytics.PV_APP_CZY_VIDEOSHARE(this, VideoShareActionSheet
                .class.getSimpleName(), mCarVideoBean.videoid, 0);
    }

    /**
     * 删除提示弹框
     */
    private void showDeleteVideoDialog() {
        // Builds a centred confirm dialog with cancel and delete buttons; the answer goes to
        // mDeleteListener.
        DialogUtils.showAHAlertBuilder(
                DialogUtils.createCenterDialog(
                        this,
                        "",
                        getDeleteMessage(),
                        mDeleteListener,
                        this.getString(R.string.cancel),
                        this.getString(R.string.delete)
                )
        );
    }

    // 删除视频提示弹框
    AHAlertDialog.AHAlertDialogListener mDeleteListener = new AHAlertDialog.AHAlertDialogListener() {
        @Override
        public void onItemClickListener(int tag, String text) {
            // Any tag other than 1 does nothing here.
            if (tag == 1) {//删除
                deleteVideo();
            }
        }
    };

    // 从服务器删除
    private void deleteVideo() {
        // The loading view is dismissed in both the success and the failure path.
        mView.showLoading("正在删除");
        VideoModel.postDeleteVideoById(getRequestTag(), mCarVideoBean.videoid, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                mView.dismissLoading();
                // Only a "success" value of 1 counts as deleted; any other value shows the failure
                // toast.
                if (jsonObject.get("success").getAsInt() == 1) {
                    ToastUtil.show("删除成功");
                    // refreshVideoList calls setResult before onBack leaves the screen, so the
                    // caller receives RESULT_OK; a result set after finishing would not arrive.
                    refreshVideoList();
                    VideoDetailActivity.this.onBack();
                } else {
                    ToastUtil.show("删除失败");
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show("删除失败");
            }
        });
    }

    private void goWaitingBindingCarsSelect() {
        if (mCarVideoBean == null) {
            return;
        }
        // The linking screen's result returns with REFRESH_CODE, and onActivityResult then reloads
        // this page.
        JumpPageController.goWaitingBindingCarsSelect(VideoDetailActivity.this,
                mCarVideoBean.videoid, 2, REFRESH_CODE);
    }

    private void goVideoEdit() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Like linking, a successful edit comes back with REFRESH_CODE and triggers refreshDetail.
        JumpPageController.goVideoPublishEdit(this, mCarVideoBean, REFRESH_CODE);
    }

    /**
     * Reloads the web page through the JS bridge and then tells both list screens and the caller
     * that data changed.
     */
    private void refreshDetail() {
        BaseJSEvent.invokeRefresh(mView.getWebView());
        refreshVideoList();
    }

    //通知上级页面刷新列表
    private void refreshVideoList() {
        // Both list screens are notified, because this detail page can be opened from either list.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(VideoListActivity.REFRESH_LIST_ACTION));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(StoreVideoListActivity.REFRESH_LIST_ACTION));
        // RESULT_OK lets a caller that started this screen for a result know the video changed or
        // was deleted.
        setResult(RESULT_OK);
    }

    private CharSequence getDeleteMessage() {
        String message = "要删除此视频吗?";
        // Colours and enlarges the whole message: the range 0 to message.length() covers every
        // character, and the size is 17dp converted to pixels.
        return StringUtils.changePartTextSize(
                StringUtils.highLightText(message,
                        UCUIResUtil.getAttrColor(VideoDetailActivity.this, R.attr.ucui_color_13),
                        0,
                        message.length(),
                        null),
                0,
                message.length(),
                UIUtil.dip2px(17));
    }
}
