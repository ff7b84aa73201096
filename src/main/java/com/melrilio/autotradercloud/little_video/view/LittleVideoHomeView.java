/*
 * Runs the little-video home screen: it shows video counts by review status and by car-source
 * link, play/like/comment/share totals, a horizontal strip of activity banners, and optional shop
 * and V-ying sections. Every tap, pull-to-refresh and back press goes to a
 * LittleVideoHomeInterface controller, and the controller pushes data back through the public
 * setters for statistics, play data, activities, account name and refresh state. The constructor
 * calls initView, which wires the listeners and reads dealer info and permissions to decide which
 * sections and which right-hand badge appear. It also builds the activity adapter that
 * setActivitiesDataSource later fills.
 */
package com.melrilio.autotradercloud.little_video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.GridSpacingDecoration;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseListAdapter;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_video.bean.DoubleMessageAdsBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.car_video.db.VideoDraftDB;
import com.melrilio.autotradercloud.car_video.listener.VideoADListener;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.little_video.bean.VideoDataBean;
import com.melrilio.autotradercloud.little_video.bean.VideoStatisticsBean;
import com.melrilio.autotradercloud.little_video.widget.VideoHomePopWindow;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageAdsResultBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.HomeGirdItemView;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoHomeView extends BaseView implements View.OnClickListener {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.lvhItem_online)
    private HomeGirdItemView mOnline;//上线
    @FindView(R.id.lvhItem_wait_check)
    private HomeGirdItemView mWaitCheck;//待审
    @FindView(R.id.lvhItem_check_not_pass)
    private HomeGirdItemView mCheckNotPass;//未过审
    @FindView(R.id.lvhItem_wait_publish)
    private HomeGirdItemView mWaitPublish;//待发
    @FindView(R.id.lvhItem_link)
    private HomeGirdItemView mLink;// 已关联车源
    @FindView(R.id.lvhItem_not_link)
    private HomeGirdItemView mNotLink;// 未关联车源
    @FindView(R.id.lvhItem_store)
    private HomeGirdItemView mStore;// 门店视频
    @FindView(R.id.lvhItem_play)
    private HomeGirdItemView mPlay;// 播放量
    @FindView(R.id.lvhItem_like)
    private HomeGirdItemView mLike;// 点赞数
    @FindView(R.id.lvhItem_comment)
    private HomeGirdItemView mComment;// 评论数
    @FindView(R.id.lvhItem_share)
    private HomeGirdItemView mShare;// 分享数
    @FindView(R.id.lvhItem_ah_recommend)
    private HomeGirdItemView mAHRecommend;// 推荐
    @FindView(R.id.fl_see_more)
    private FrameLayout mFlMore;
    @FindView(R.id.iv_right)
    private ImageView mRightIv;
    @FindView(R.id.tv_more)
    private TextView mMore;
    @FindView(R.id.tv_subtitle)
    private TextView mSubtitle;//小视频账号
    @FindView(R.id.tv_create_video)
    private UCButton mCreateVideoBtn;
    @FindView(R.id.swipe_container)
    private SwipeRefreshLayout mRefreshLayout;
    @FindView(R.id.ll_head)
    private LinearLayout ll_head;
    @FindView(R.id.scrollView)
    private NestedScrollView scrollView;
    @FindView(R.id.tv_audit_rules)
    private UCButton mAuditRulesBtn;
    @FindView(R.id.rv_activities)
    private RecyclerView mRvActivities;
    @FindView(R.id.ll_activities)
    private LinearLayout mLlAtivities;
    @FindView(R.id.ll_v_store)
    private LinearLayout ll_v_store;
    @FindView(R.id.ll_v_store_content)
    private LinearLayout ll_v_store_content;
    @FindView(R.id.tv_vstore_more)
    private TextView tv_vstore_more;
    @FindView(R.id.rl_vstore_activity_manage)
    private RelativeLayout rl_vstore_activity_manage;
    @FindView(R.id.rl_discount_coupon_check)
    private RelativeLayout rl_discount_coupon_check;
    @FindView(R.id.ll_v_ying)
    private LinearLayout ll_v_ying;
    @FindView(R.id.ll_vying_content)
    private LinearLayout ll_vying_content;
    @FindView(R.id.rl_new_vying)
    private RelativeLayout rl_new_vying;
    @FindView(R.id.rl_vying_manage)
    private RelativeLayout rl_vying_manage;

    /**
     * May be null; every use in this class checks for null first, so a missing controller makes
     * taps, refresh and back do nothing instead of crashing.
     */
    private final LittleVideoHomeInterface mController;
    /**
     * Built only by initDataCenterGuide, so hideGuide must tolerate it being null when the guide
     * was never created.
     */
    private VideoHomePopWindow mAuditRulesPopWindow;//审核标准引导
    /**
     * Created in initGridActivities during construction; setActivitiesDataSource skips filling it
     * while it is still null.
     */
    BaseListAdapter<MessageAdsBean> mAdapter;

    /**
     * The annotated fields must already be bound when initView runs here, because it dereferences
     * them straight away; the layout id is handed to the base class for that.
     */
    public LittleVideoHomeView(Context context, LittleVideoHomeInterface controller) {
        super(context, R.layout.activity_little_video_home);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        //添加投影
        UCUIViewUtils.addShadow(ll_v_store_content);
        UCUIViewUtils.addShadow(ll_vying_content);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        //添加活动排名
        addActivitiesRankingList();
        //设置标题滚动到指定位置显示
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar title appears only once the header block has scrolled fully out of
                // view; with a 300px header, scrollY 299 clears the title and 300 shows it.
                if (scrollY >= ll_head.getHeight()) {
                    mTopBar.getTitleTv().setText(mContext.getString(R.string.little_video));
                } else {
                    mTopBar.getTitleTv().setText("");
                }
            }
        });
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
        initRight();
        initClick();
        initGridActivities();
    }

    /**
     * Empty or null names show the slogan with no arrow and turn tapping off. A real name gets the
     * prefix, a right arrow and tapping enabled, which initClick routes to goVideoAccount. Because
     * setOnClickListener makes a view clickable, the setClickable(false) here is what disables the
     * tap after initClick has run.
     */
    public void setVideoAccount(String accountName) {
        mSubtitle.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(accountName)) {
            mSubtitle.setText(mContext.getResources().getText(R.string.little_video_slogan));
            mSubtitle.setClickable(false);
            mSubtitle.setCompoundDrawables(null, null, null, null);
        } else {
            mSubtitle.setText("已绑定账号：" + accountName);
            mSubtitle.setClickable(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_right);
            // setCompoundDrawables draws nothing without bounds, so the arrow is sized here to
            // 5x10 dp.
            drawable.setBounds(0, 0, UIUtil.dip2px(5.0f), UIUtil.dip2px(10.0f));
            mSubtitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void hideVideoAccountSubtitle() {
        mSubtitle.setVisibility(View.GONE);
    }

    private void addActivitiesRankingList() {
        mTopBar.addRightFunction("活动排名", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) {
                    return;
                }
                mController.showActivityRankingList();
            }
        });
    }

    /**
     * Chooses which optional blocks and which badge show, using the cached dealer info and
     * permission checks. Dealers who cannot shoot video get no badge. Equity holders get the
     * luxury image at once. Others wait for an asynchronous feature-switch check, so their badge
     * image is set later, in the callback.
     */
    private void initRight() {
        CZYDealerBean info = UserModel.getDealerInfo();
        ll_v_store.setVisibility(info.isVShop() ? View.VISIBLE : View.GONE);
        ll_v_ying.setVisibility(UserPermissionsManage.hasPermission(7000108) ? View.VISIBLE : View.GONE);
        rl_vstore_activity_manage.setVisibility(UserPermissionsManage.hasPermission(7000107) ? View.VISIBLE : View.GONE);
        if (info.isCanShootVideo()) {
            if (info.isVideoEquity()) {
                mRightIv.setImageResource(R.drawable.luxury_right_bg);
            } else {
                AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.VIDEO_SV_UPGRADE_OFF, new AppGrayReleaseManage
                        .Callback() {

                    @Override
                    public void success(boolean isOn) {
                        if (isOn) {
                            mRightIv.setImageResource(R.drawable.normal_right_update_bg);
                        } else {
                            mRightIv.setImageResource(R.drawable.normal_right_bg);
                        }
                    }

                    @Override
                    public void checkFailed() {
                        // A failed switch check falls back to the same image as the switch-off
                        // branch, so the badge never stays empty.
                        mRightIv.setImageResource(R.drawable.normal_right_bg);
                    }
                });
            }
        } else {
            mRightIv.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this view as the click handler for every tappable item. Play, like and share tiles
     * get no listener, so tapping them does nothing.
     */
    private void initClick() {
        mOnline.setOnClickListener(this);
        mWaitCheck.setOnClickListener(this);
        mCheckNotPass.setOnClickListener(this);
        mWaitPublish.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mNotLink.setOnClickListener(this);
        mStore.setOnClickListener(this);
        mAHRecommend.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mCreateVideoBtn.setOnClickListener(this);
        mFlMore.setOnClickListener(this);
        mAuditRulesBtn.setOnClickListener(this);
        tv_vstore_more.setOnClickListener(this);
        rl_vstore_activity_manage.setOnClickListener(this);
        rl_discount_coupon_check.setOnClickListener(this);
        rl_new_vying.setOnClickListener(this);
        rl_vying_manage.setOnClickListener(this);
        mSubtitle.setOnClickListener(this);
        // The comment tile is tappable, with an arrow, only when the dealer has a positive
        // athm_userid; otherwise it is display-only and never reaches goComment.
        if (UserModel.getDealerInfo().athm_userid > 0) {
            mComment.setShowArrow(true);
            mComment.setOnClickListener(this);
        } else {
            mComment.setShowArrow(false);
        }
    }

    /**
     * Safe to call before or after binding; a null layout is simply ignored.
     */
    public void setRefresh(boolean isRefresh) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(isRefresh);
        }
    }

    /**
     * A null bean leaves the previous numbers on screen.
     */
    public void setVideoStatistics(VideoStatisticsBean bean) {
        if (bean != null) {
            mOnline.setNumber(bean.onlinecount);
            // Car and custom videos are summed for both review tiles; for example, 3 car plus 2
            // custom pending shows 5.
            mWaitCheck.setNumber(bean.carauditedcount + bean.customauditedcount);
            mCheckNotPass.setNumber(bean.carnopasscount + bean.customnopasscount);
            // The pending-publish count comes from the local draft database rather than the bean,
            // queried again on every call; a null or empty result shows 0.
            List<VideoDraftBean> videoDrafts = new VideoDraftDB(ContextProvider.getContext()).queryAllVideos();
            mWaitPublish.setNumber(ATCEmptyUtil.isEmpty(videoDrafts) ? 0 : videoDrafts.size());
            mLink.setNumber(bean.relationcarcount);
            mNotLink.setNumber(bean.notrelationcarcount);
            mStore.setNumber(bean.shopvideocount);
            mAHRecommend.setNumber(bean.reccount);
        }
    }

    /**
     * A null bean is ignored. Each count is formatted with unit abbreviation before display, and
     * only the play count gets special styling.
     */
    public void setVideoData(VideoDataBean bean) {
        if (bean != null) {
            String playcount = NumberUtils.formatUnitNumber(String.valueOf(bean.playcount), true, true, 1);
            // When the formatted play count ends in a unit character, that character is enlarged
            // to 22dp from its index to the end. For example, "1.2万" gives index 3, so only the
            // fourth character is resized.
            if (playcount.endsWith("万")) {
                int above00Index = playcount.indexOf("万");
                mPlay.setNumber(StringUtils.changePartTextSize(playcount, above00Index, playcount.length(), UIUtil.dip2px(22.0f)));
            } else if (playcount.endsWith("亿")) {
                int above00Index = playcount.indexOf("亿");
                mPlay.setNumber(StringUtils.changePartTextSize(playcount, above00Index, playcount.length(), UIUtil.dip2px(22.0f)));
            } else {
                mPlay.setNumber(playcount);
            }
            // The unit is set on every call, so it stays in place even if the number text changes.
            mPlay.setUnit("次");
            String like = NumberUtils.formatUnitNumber(String.valueOf(bean.likecount), true, true, 1);
            mLike.setNumber(like);
            String commentcount = NumberUtils.formatUnitNumber(String.valueOf(bean.commentcount), true, true, 1);
            mComment.setNumber(commentcount);
            String sharecount = NumberUtils.formatUnitNumber(String.valueOf(bean.sharecount), true, true, 1);
            mShare.setNumber(sharecount);
        }
    }


    /**
     * Drops rapid repeat taps and all taps while there is no controller, then dispatches on view
     * id.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtil.isMultiClick() || mController == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.lvhItem_online://上线
                // goVideoList takes a review status and then a link status; each tile fixes one
                // filter and passes "-1" for the other, so here it is status "1" with any link
                // state.
                mController.goVideoList("1", "-1");
                break;
            case R.id.lvhItem_wait_check://待审
                mController.goVideoList("0", "-1");
                break;
            case R.id.lvhItem_check_not_pass://未过审
                mController.goVideoList("2", "-1");
                break;
            case R.id.lvhItem_wait_publish://待发
                mController.goVideoDraft();
                break;
            case R.id.lvhItem_link://已关联车源
                // The link tiles do the reverse of the status tiles: status "-1" with link "1",
                // while the not-linked tile below passes "0".
                mController.goVideoList("-1", "1");
                break;
            case R.id.lvhItem_not_link://未关联车源
                mController.goVideoList("-1", "0");
                break;
            case R.id.lvhItem_store://门店视频
                mController.goStoreVideoList();
                break;
            case R.id.lvhItem_comment://评论
                mController.goComment();
                break;
            case R.id.tv_more:
                mController.onMoreClick();
                break;
            case R.id.iv_right:
                mController.onRightClick();
                break;
            case R.id.fl_see_more:
                mController.openLittleVideoIntroducePage();
                break;
            case R.id.tv_create_video://拍摄按钮
                mController.goCreateVideo();
                break;
            case R.id.tv_audit_rules:
                mController.goAuditRules();
                break;
            case R.id.tv_vstore_more:
                mController.goMyVStore();
                break;
            case R.id.lvhItem_ah_recommend:
                mController.goRecommendList();
                break;
            case R.id.rl_vstore_activity_manage:
                mController.goVStoreActivityManage();
                break;
            case R.id.rl_discount_coupon_check:
                mController.goDiscountCouponCheck();
                break;
            case R.id.rl_new_vying:
                mController.goCreateVYing();
                break;
            case R.id.rl_vying_manage:
                mController.goVyingManage();
                break;
            case R.id.tv_subtitle:
                mController.goVideoAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the guide only if it was built and is currently on screen.
     */
    public void hideGuide() {
        if (mAuditRulesPopWindow != null && mAuditRulesPopWindow.isShowing()) {
            mAuditRulesPopWindow.dismiss();
        }
    }

    //数据中心引导
    private void initDataCenterGuide() {
        //展示蒙层引导
        mAuditRulesPopWindow = new VideoHomePopWindow(mContext);
        mAuditRulesPopWindow.supportBackDismiss(false);
        mAuditRulesPopWindow.setContentClickDismiss(false);
        if (VideoHomePopWindow.checkAuditWindowTime()) {
            // Waits for a pre-draw callback so the anchor button has been laid out before the
            // popup is positioned against it.
            mAuditRulesBtn.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            if (!mAuditRulesPopWindow.isShowing()) {
                                // The listener removes itself before showing, so the popup is
                                // shown once per registration.
                                mAuditRulesBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                                mAuditRulesPopWindow.show(mAuditRulesBtn, UIUtil.dip2px(2.0f));
                            }
                            // Returning false cancels the current draw pass; since the listener
                            // has removed itself by then, only the pass that opened the popup is
                            // skipped.
                            return false;
                        }
                    });
        }
    }

    /**
     * The activity strip only forwards ad clicks to the controller. Its refresh and load-more
     * hooks are empty, so the list never pages or refreshes itself. The footer is hidden, and the
     * horizontal manager and decoration are attached to the same RecyclerView.
     */
    private void initGridActivities() {
        VideoADListener videoADListener = new VideoADListener() {
            @Override
            public void onAdItemClick(MessageAdsBean item, int index) {
                if (mController != null) {
                    mController.onVideoADClick(item, index);
                }
            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        };
        mAdapter = new BaseListAdapter<>(mContext, VideoHomeActivitiesCellView.class, videoADListener);
        mAdapter.setShowBottom(false);
        mRvActivities.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);//创建布局管理
        // A negative spacing value is passed to the decoration, and its orientation is switched to
        // horizontal to match the layout manager.
        GridSpacingDecoration decoration = new GridSpacingDecoration(mContext, UIUtil.dip2px(-15.0f), false);

        decoration.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvActivities.addItemDecoration(decoration);
        mRvActivities.setLayoutManager(layoutManager);
    }

    /**
     * result must be non-null because its list is read at once. An empty list hides the whole
     * activities block; otherwise the raw ads are grouped into two-per-cell items before reaching
     * the adapter.
     */
    public void setActivitiesDataSource(MessageAdsResultBean result) {
        if (EmptyUtil.isEmpty(result.list)) {
            mLlAtivities.setVisibility(View.GONE);
        } else {
            mLlAtivities.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                // Items are paired two per cell
                List itemList = new ArrayList();
                for (int i = 0; i < result.list.size(); i++) {
                    // Even indexes start a new cell and take the next odd item as their partner.
                    // For 5 ads the cells are (0,1), (2,3) and (4, none); the last cell's second
                    // stays null.
                    if (i % 2 != 1) {
                        DoubleMessageAdsBean item = new DoubleMessageAdsBean();
                        // With two ads or fewer there is only one cell, and it spans the full
                        // width without forcing a second slot. With three or more, every cell is
                        // half-width with the second slot kept visible, even the last, unpaired
                        // one.
                        if (result.list.size() <= 2) {
                            item.isFullWidth = true;
                            item.secondAlwaysVisible = false;
                        } else {
                            item.isFullWidth = false;
                            item.secondAlwaysVisible = true;
                        }
                        item.first = result.list.get(i);
                        if (i + 1 < result.list.size()) {
                            item.second = result.list.get(i + 1);
                        }
                        itemList.add(item);
                    }
                }
                // The list is replaced as a whole and then a full redraw is requested, so no
                // per-item animation is computed.
                mAdapter.setItems(itemList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callbacks the host implements; this view never navigates on its own and delegates every
     * action through these methods.
     */
    public interface LittleVideoHomeInterface {
        void back();

        void onRightClick();

        void onMoreClick();

        /**
         * Both arguments are string codes: the review status first, then the car-source link
         * status, with "-1" leaving that filter open.
         */
        void goVideoList(String status, String relationStatus);

        void goVideoDraft();

        void goStoreVideoList();

        void goVideoAccount();

        void goCreateVideo();

        void onRefresh();

        void goAuditRules();

        void goComment();

        void goMyVStore();

        void goRecommendList();

        void goVStoreActivityManage();

        void goDiscountCouponCheck();

        void goCreateVYing();

        void goVyingManage();

        void showActivityRankingList();

        void onVideoADClick(MessageAdsBean item, int index);

        void openLittleVideoIntroducePage();
    }
}
