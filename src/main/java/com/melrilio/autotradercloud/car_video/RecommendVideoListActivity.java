/*
 * Customises the shared video list screen for recommended videos. On top of the base list, it adds
 * a header entry that opens the premium sample list. It also places a web view in the empty
 * layout, which loads an H5 page when a response has no videos. requestListData is overridden to
 * fetch with the inherited mParams, replace or append items by page, and toggle the empty layout.
 * Item, create and filter actions open their pages, and all but create also log analytics events.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;

public class RecommendVideoListActivity extends VideoListActivity {

    private ATCWebView mEmptyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecommendView();
    }

    private void initRecommendView() {
        // The header layout is inflated without a parent, so its sizing and margins come only from
        // lp below.
        UCDrawableTextView textView = (UCDrawableTextView) LayoutInflater.from(this).inflate(R.layout.view_list_head_recommend_video, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UIUtil.dip2px(15), UIUtil.dip2px(10), UIUtil.dip2px(15), UIUtil.dip2px(15));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // The background color is read from a theme attribute, so the rounded header follows the
        // active theme.
        int colorBackground = UCUIResUtil.getAttrColor(this, R.attr.ucui_color_25);
        textView.setBackground(UIUtil.getRectangleDrawable(22, colorBackground, 0, 0));
        mView.getListTopLayout().addView(textView, lp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHighQualityVideoList();
            }
        });

        mEmptyWebView = new ATCWebView(this);
        // The empty-state web view binds its own JavaScript bridge and chrome client, and receives
        // the shared JS events tied to this screen's request tag.
        mEmptyWebView.bindJavaScriptBridgeSelf();
        mEmptyWebView.bindWebChromeClientSelf();
        BaseJSEvent.apply(getRequestTag(), mEmptyWebView);
        RelativeLayout.LayoutParams mWebParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mView.getEmptyLayout().addView(mEmptyWebView, mWebParams);
        // The empty layout stays hidden until a response comes back with no items.
        mView.getEmptyLayout().setVisibility(View.GONE);
    }

    @Override
    public void onPv() {
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_video_recommend");
    }

    @Override
    public void itemClick(BaseDelegateBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Each list item is cast to CarVideoBean to read videoid and infoid for the detail page
        // and the click event.
        CarVideoBean videoBean = (CarVideoBean) data;
        JumpPageController.goVideoDetail(this, videoBean.videoid);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), videoBean.infoid, videoBean.videoid, 10);
    }

    @Override
    public void goCreateVideo() {
        CarVideoModel.setFrom(11);
        JumpPageController.goCreateLittleVideo(this, 0, false);
    }

    @Override
    public void goFilterPage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Both a click event and a page-view event for the filter page are logged before the
        // filter form opens with the current mParams.
        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP_MORE(this, getPageName(), 4);
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_videolist_shop_more");
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    private void goHighQualityVideoList() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_video_recommend_goodsample");
        JumpPageController.goPremiumVideoListActivity(this);
    }

    @Override
    protected void requestListData() {
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> data) {
                mView.clearStatus();
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }

                // A missing item list becomes an empty one, so the view always receives a list and
                // the check below shows the empty layout.
                if (data.data == null) {
                    data.data = new ArrayList<>();
                }

                // Has-more is switched off after every successful response, so the list is not
                // told that a next page exists.
                mView.setHashMore(false);

                // Page 1 replaces the list contents; later pages are appended.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }

                // Emptiness is judged on this response's items alone. No items shows the empty
                // layout and loads the H5 empty page; any items hide it again.
                if (EmptyUtil.isEmpty(data.data)) {
                    mView.getEmptyLayout().setVisibility(View.VISIBLE);
                    mEmptyWebView.loadUrl(CarVideoConstants.H5_RECOMMEND_VIDEO_EMPTY_URL);
                } else {
                    mView.getEmptyLayout().setVisibility(View.GONE);
                }
                mView.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // A failed later page is rolled back in mParams so a retry requests the same page.
                // A failed first page only clears the status and shows the error text.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

}
