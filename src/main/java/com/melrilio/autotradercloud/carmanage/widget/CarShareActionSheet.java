/*
 * Shows a bottom sheet for sharing a car listing. With only a car bean, it offers poster,
 * pictorial, multi-image, template and link options. When shown, it sends three requests (new-car
 * price, spec reputation score, dealer promises) that fill fields of the same car bean, and it
 * keeps a loading dialog up until all three callbacks are counted. Choosing link reveals a
 * cover-and-title panel whose title cycles through five templates and can be edited, and swaps the
 * buttons for WeChat friends, moments and favourites, which share a web page titled by that text.
 * Built with an image bean, the sheet shows the WeChat row at once and shares the bitmap instead.
 */
package com.melrilio.autotradercloud.carmanage.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahshare.AHShareUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.analytics.ShareAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.KouBeiScoreBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.bean.GoldStoreBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.actionsheet.ButtonsActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.bean.ImageShareBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/*分享卖车
 * */
public class CarShareActionSheet extends ButtonsActionSheet {

    /**
     * Source-retention holder for the string codes carried in each menu item's value and switched
     * on in onShareButtonClick; codes 1–4 and 8 fill the first menu row, codes 5–7 the WeChat row.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareOperation {
        String MODEL_HUABAO = "1";  //画报
        String MODEL_DUOTU = "2";   //多图
        String MODEL_MUBAN = "3";   //模板
        String MODEL_LIANJIE = "4";   //链接
        String MODEL_WEIXING_HAOYOU = "5";  //微信好友
        String MODEL_WEIXING_PENGYOUQUAN = "6"; //微信朋友圈
        String MODEL_WEIXING_SOUCANG = "7"; //微信收藏
        String MODEL_POSTER = "8"; //分享海报
    }

    /**
     * Car being shared; the three requests write newcarprice, koubeiscore and carpromise into this
     * same object, and getLinkTitle reads them back from it.
     */
    private CarInfoBean mCarInfoBean;
    private TextView mTvExChange; //切换
    private TextView mTvEdit; //编辑
    private ImageView mIvImage; //封面
    private EditText mEtContent; //文案
    /**
     * Title template counter; it is pre-incremented before each use, so the first title shown is
     * template 1 (1 % 5), not template 0.
     */
    private int mTextIndex;

    private IShareListener mShareListener;
    private ImageShareBean mImageShareBean;
    /**
     * Web page URL used by shareAction; only the car-only constructor sets it.
     */
    private String mShareUrl;
    /**
     * Source code sent with WeChat share analytics: 0 for the car-only sheet, 1 for the
     * two-argument image constructor, or whatever the caller passes.
     */
    private int mSource;
    /**
     * Count of finished data requests, success and failure alike; hideLoading closes the loading
     * dialog once it reaches 3.
     */
    int mRequestFlag;

    /**
     * Car-only mode: builds the five-option row and the share URL; mImageShareBean stays null, so
     * onCreate will schedule the data requests.
     */
    public CarShareActionSheet(@NonNull Context context, CarInfoBean carInfoBean) {
        super(context);
        initShareModel();
        mCarInfoBean = carInfoBean;
        if (mCarInfoBean != null) {
            mShareUrl = CarModel.getCarInfoShareUrl(mCarInfoBean.infoid);
        }
        mSource = 0;
    }

    /**
     * Image mode with source 1: shows the WeChat row directly, and because mImageShareBean is set,
     * onCreate skips initData and no requests run.
     */
    public CarShareActionSheet(@NonNull Context context, CarInfoBean carInfoBean, ImageShareBean imageShareBean) {
        super(context);
        mCarInfoBean = carInfoBean;
        mImageShareBean = imageShareBean;
        mSource = 1;
        initShareAction();
    }

    /**
     * Same as the image constructor above, but with a caller-chosen analytics source.
     */
    public CarShareActionSheet(@NonNull Context context, CarInfoBean carInfoBean, ImageShareBean imageShareBean, int source) {
        super(context);
        mCarInfoBean = carInfoBean;
        mImageShareBean = imageShareBean;
        mSource = source;
        initShareAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only car-only mode fetches price, score and promise data, which feed the link titles;
        // image mode shares a ready bitmap.
        if (mImageShareBean == null) {
            initData();
        }
    }

    private void initData() {
        if (mCarInfoBean == null) {
            return;
        }
        mCarInfoBean.formatDate();
        // Loading and the three requests start when the dialog is shown; each callback bumps
        // mRequestFlag and calls hideLoading, so the dialog closes after the last of the three
        // returns, in whatever order they arrive.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //loading
                showLoading(true);
                getNewCarPrice();
                getKoubeiSpecScoreDetail();
                getCarPromise();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        if (mCarInfoBean != null) {
            // The cover-and-title panel is inflated into mContentTopLL but stays hidden until the
            // link option is chosen; the title field starts disabled, so it is read-only until
            // Edit is tapped.
            LayoutInflater.from(mContext).inflate(R.layout.view_share_link, mContentTopLL);
            mTvExChange = (TextView) findViewById(R.id.tv_share_link_exchange);
            mTvEdit = (TextView) findViewById(R.id.tv_share_link_edit);
            mIvImage = (ImageView) findViewById(R.id.iv_title_image);
            mEtContent = (EditText) findViewById(R.id.et_title_edit);
            mEtContent.setEnabled(false);
            mContentTopLL.setVisibility(View.GONE);
            String url = null;
            // Cover is the first entry of the comma-separated pictures string, e.g. "a.jpg,b.jpg"
            // gives "a.jpg"; with no pictures, url stays null and the loader gets the default
            // image.
            String pictures = mCarInfoBean.pictures;
            if (!ATCEmptyUtil.isEmpty(pictures)) {
                String[] split = pictures.split(",");
                if (!ATCEmptyUtil.isEmpty(split)) {
                    url = split[0];
                }
            }
            ImageLoader.display(mContext, url, R.drawable.image_default, mIvImage);
            mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit toggles the field: enabling it focuses it, opens the keyboard and puts
                    // the cursor at the end; disabling it closes the keyboard. The button text
                    // flips between finish and edit to match.
                    if (!mEtContent.isEnabled()) {
                        mEtContent.setEnabled(true);
                        mTvEdit.setText(R.string.finish);
                        mEtContent.setFocusable(true);
                        mEtContent.setFocusableInTouchMode(true);
                        mEtContent.requestFocus();
                        KeyBoardUtil.openKeybord(mContext);
                        mEtContent.setSelection(mEtContent.getText().length());
                        ShareAnalytics.commonClickEvent(mContext, getPageName(), "c_app_csy_netcar_onsale_carinfo_share_edit",
                                mCarInfoBean.infoid);
                    } else {
                        mEtContent.setEnabled(false);
                        mTvEdit.setText(R.string.edit);
                        // Casts mContext to Activity, so the sheet must be built with an Activity
                        // context or this tap throws.
                        KeyBoardUtil.closeKeybord((Activity) mContext);
                        ShareAnalytics.commonClickEvent(mContext, getPageName(), "c_app_csy_netcar_onsale_carinfo_share_edit_complete",
                                mCarInfoBean.infoid);
                    }
                }
            });
            mTvExChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps in quick succession are dropped by ClickUtil.isMultiClick.
                    if (ClickUtil.isMultiClick()) return;
                    // Moves to the next of the five templates, wrapping after the fifth; the
                    // cursor is moved to the end only while the field is editable.
                    mEtContent.setText(getLinkTitle(++mTextIndex));
                    if (mEtContent.isEnabled()) {
                        mEtContent.setSelection(mEtContent.getText().length());
                    }
                    ShareAnalytics.commonClickEvent(mContext, getPageName(), "c_app_csy_netcar_onsale_carinfo_share_change",
                            mCarInfoBean.infoid);
                }
            });
        }
        // Both modes route menu taps through onShareButtonClick with the item's code, behind the
        // same double-click guard.
        setMenuItemClickListener(new ActionSheetAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ActionSheetAdapter.ViewHolder holder, int position, MultiItem item) {
                if (ClickUtil.isMultiClick()) return;
                onShareButtonClick(item.value);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels requests tagged with this sheet's toString(), the same tag the three data
        // requests use, so closing the sheet also cancels what onShow started.
        HttpUtil.cancel(toString());
    }

    /**
     * The listener hears every tapped code before it is handled, and share start and finish
     * through mUmShareListener.
     */
    public void setShareListener(IShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    /**
     * Single row for car-only mode; the poster item carries a red "new" tag drawable. Icons are
     * passed as drawable ids turned into strings.
     */
    private void initShareModel() {
        List<List<MultiItem>> menus = new ArrayList<>();
        List<MultiItem> lineMenu1 = new ArrayList<>();
        MultiItem item = new MultiItem(mContext.getString(R.string.share_poster), ShareOperation.MODEL_POSTER, String.valueOf(R.drawable.icon_squared_poster), null);
        item.tag = R.drawable.tag_new_red;
        lineMenu1.add(item);
        lineMenu1.add(new MultiItem(mContext.getString(R.string.share_huabao), ShareOperation.MODEL_HUABAO, String.valueOf(R.drawable.icon_squared_huabao), null));
        lineMenu1.add(new MultiItem(mContext.getString(R.string.share_duotu), ShareOperation.MODEL_DUOTU, String.valueOf(R.drawable.icon_squared_duotu), null));
        lineMenu1.add(new MultiItem(mContext.getString(R.string.share_muban), ShareOperation.MODEL_MUBAN, String.valueOf(R.drawable.icon_squared_muban), null));
        lineMenu1.add(new MultiItem(mContext.getString(R.string.share_lanjie), ShareOperation.MODEL_LIANJIE, String.valueOf(R.drawable.icon_squared_lianjie), null));
        menus.add(lineMenu1);
        setButtons(menus);
    }

    /**
     * Replaces the current buttons with the three WeChat targets; called at construction in image
     * mode and after the link option in car-only mode.
     */
    private void initShareAction() {
        List<MultiItem> lineMenu0 = new ArrayList<>();
        lineMenu0.add(new MultiItem(mContext.getString(R.string.share_friends), ShareOperation.MODEL_WEIXING_HAOYOU,
                String.valueOf(R.drawable.icon_squared_weixin), null));
        lineMenu0.add(new MultiItem(mContext.getString(R.string.weixin_circle), ShareOperation.MODEL_WEIXING_PENGYOUQUAN,
                String.valueOf(R.drawable.icon_squared_pengyouquan), null));
        lineMenu0.add(new MultiItem(mContext.getString(R.string.share_shoucang), ShareOperation.MODEL_WEIXING_SOUCANG,
                String.valueOf(R.drawable.icon_squared_shoucang), null));
        List<List<MultiItem>> menus = new ArrayList<>();
        menus.add(lineMenu0);
        setButtons(menus);
    }

    private void onShareButtonClick(String value) {
        if (mShareListener != null) {
            mShareListener.onItemSharedClick(value);
        }
        // Poster, pictorial, multi-image and template log analytics with fixed indexes 5, 1, 2 and
        // 3, open their pages and close the sheet; link keeps it open; each WeChat code logs the
        // source and the code, shares and closes.
        switch (value) {
            case ShareOperation.MODEL_POSTER://海报分享
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON(mContext, getPageName(), mCarInfoBean.infoid,
                        5);
                JumpPageController.goCarPosterPage(mContext, mCarInfoBean);
                dismiss();
                break;
            case ShareOperation.MODEL_HUABAO:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON(mContext, getPageName(), mCarInfoBean.infoid,
                        1);
                // The code is passed on so one page serves the pictorial, multi-image and template
                // modes.
                JumpPageController.goShareAllImageActivity(mContext, mCarInfoBean, value);
                dismiss();
                break;
            case ShareOperation.MODEL_DUOTU:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON(mContext, getPageName(), mCarInfoBean.infoid,
                        2);
                JumpPageController.goShareAllImageActivity(mContext, mCarInfoBean, value);
                dismiss();
                break;
            case ShareOperation.MODEL_MUBAN:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON(mContext, getPageName(), mCarInfoBean.infoid,
                        3);
                JumpPageController.goShareAllImageActivity(mContext, mCarInfoBean, value);
                dismiss();
                break;
            case ShareOperation.MODEL_LIANJIE:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON(mContext, getPageName(), mCarInfoBean.infoid,
                        4);
                // The title is filled before the buttons are swapped, so the field already holds
                // the text shareAction will send when a WeChat target is tapped.
                mContentTopLL.setVisibility(View.VISIBLE);
                mEtContent.setText(getLinkTitle(++mTextIndex));
                initShareAction();
                break;
            case ShareOperation.MODEL_WEIXING_HAOYOU:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_SOURCE_POSTITION(mContext, getPageName(),
                        mCarInfoBean.infoid, mSource, value);
                shareAction(mContext, SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case ShareOperation.MODEL_WEIXING_PENGYOUQUAN:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_SOURCE_POSTITION(mContext, getPageName(),
                        mCarInfoBean.infoid, mSource, value);
                shareAction(mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case ShareOperation.MODEL_WEIXING_SOUCANG:
                ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_SOURCE_POSTITION(mContext, getPageName(),
                        mCarInfoBean.infoid, mSource, value);
                shareAction(mContext, SHARE_MEDIA.WEIXIN_FAVORITE);
                dismiss();
                break;
        }
    }


    /**
     * Image mode wins: a set image bean shares its bitmap; otherwise the title field's text is
     * sent as both web title and description, with carpic as thumbnail and mShareUrl as target.
     */
    private void shareAction(Context context, SHARE_MEDIA shareMedia) {
        if (mImageShareBean != null) {
            AHShareUtil.shareImage(context, mImageShareBean.bitmap, shareMedia, mUmShareListener);
        } else if (mCarInfoBean != null) {
            AHShareUtil.shareWeb(context, mEtContent.getText().toString(), mEtContent.getText().toString(),
                    mCarInfoBean.carpic, mShareUrl, shareMedia, mUmShareListener);
        }
    }

    /**
     * Passes share outcome to mShareListener: start is forwarded, success reports true, and error
     * and cancel both report false; toasts show on success and error but not on cancel.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        private String mOperation;

        public void setOperation(String operation) {
            mOperation = operation;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (mShareListener != null) {
                mShareListener.onStart();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (mShareListener != null) {
                mShareListener.onFinish(true);
            }
            if (ShareOperation.MODEL_WEIXING_SOUCANG.equals(mOperation)) {
                ToastUtil.show("已添加至微信收藏");
            } else {
                ToastUtil.show("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
            // A null or empty message skips the code check and goes straight to the generic
            // failure toasts.
            String message = throwable.getLocalizedMessage();
            if (!TextUtils.isEmpty(message) && message.contains("2008")) {  //SHARE_MEDIA.WEIXIN: 2008 未安装微信
                ToastUtil.show("请安装微信后重试");
            } else {
                if (ShareOperation.MODEL_WEIXING_SOUCANG.equals(mOperation)) {
                    ToastUtil.show("微信收藏失败");
                } else {
                    ToastUtil.show("分享失败");
                }
            }
            Log.i("shareError", String.valueOf(message));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mShareListener != null) {
                mShareListener.onFinish(false);
            }
            Log.i("sylar", "shareWebLink cancel");
        }
    };

    /**
     * 5个模板
     */
    private String getLinkTitle(int index) {
        // With no car the title is an empty string.
        if (mCarInfoBean == null) return "";
        String companysimple = UserModel.getDealerInfo().companysimple;
        // Saving is new-car price minus listing price; e.g. 15.8 and 12.3 give 3.5, which is
        // positive, so discount templates lead with 【省 plus the formatted 3.5 and 万】; zero or
        // negative savings use the plain tag.
        double price = NumberUtils.sub(mCarInfoBean.newcarprice, mCarInfoBean.price);
        String priceText = NumberUtils.formatPrice(price);
        StringBuilder stringBuilder = new StringBuilder();
        boolean isDiscount = (price > 0);
        // Taps show templates 1, 2, 3, 4, 0, 1 and onward. A negative index, which only int
        // overflow of the counter could produce, matches no case and yields an empty string.
        switch (index % 5) {
            // Star text appears only when the score request filled koubeiscore; otherwise the car
            // name is followed directly by the company name.
            case 0: //车系口碑好
                stringBuilder.append("【口碑好车】");
                stringBuilder.append(mCarInfoBean.carname).append(",");
                stringBuilder.append(mCarInfoBean.koubeiscore != null ? getScoreStar((float) mCarInfoBean.koubeiscore.average) : "");
                stringBuilder.append(companysimple);
                break;
            case 1: //省XXW特价优惠
                if (isDiscount) {
                    stringBuilder.append("【省" + priceText + "万】");
                    stringBuilder.append(mCarInfoBean.carname).append(",");
                    stringBuilder.append("特价优惠").append(",");
                    stringBuilder.append(companysimple);
                } else {
                    stringBuilder.append("【特价优惠】");
                    stringBuilder.append(mCarInfoBean.carname).append(",");
                    stringBuilder.append(companysimple);
                }
                break;
            case 2:
                if (isDiscount) {
                    stringBuilder.append("【省" + priceText + "万】");
                    stringBuilder.append(mCarInfoBean.carname).append(",");
                    stringBuilder.append("店长推荐").append(",");
                    stringBuilder.append(companysimple);
                } else {
                    stringBuilder.append("【店长推荐】");
                    stringBuilder.append(mCarInfoBean.carname).append(",");
                    stringBuilder.append(companysimple);
                }
                break;
            case 3:
                if (isDiscount) {
                    stringBuilder.append("【省" + priceText + "万】");
                    stringBuilder.append(mCarInfoBean.carname).append(",");
                    stringBuilder.append("新车到店").append(",");
                    stringBuilder.append(companysimple);
                } else {
                    stringBuilder.append("【新车到店】");
                    stringBuilder.append(mCarInfoBean.carname).append(",");
                    stringBuilder.append(companysimple);
                }
                break;
            // Picks the shortest non-empty promise; on equal length the earlier one stays because
            // the comparison is strict, e.g. contents of 8, 4 and 4 characters pick the first
            // 4-character one.
            case 4: //取较短的承诺内容
                stringBuilder.append("【郑重承诺】");
                if (mCarInfoBean.carpromise != null && !EmptyUtil.isEmpty(mCarInfoBean.carpromise)) {
                    String promise = null;
                    for (GoldStoreBean.PromiseBean promiseBean : mCarInfoBean.carpromise) {
                        if (!EmptyUtil.isEmpty(promiseBean.content)) {
                            if (EmptyUtil.isEmpty(promise)) {
                                promise = promiseBean.content;
                            } else if (promiseBean.content.length() < promise.length()) {
                                promise = promiseBean.content;
                            }
                        }
                    }
                    stringBuilder.append(promise).append(",");
                }
                stringBuilder.append(mCarInfoBean.carname).append(",");
                stringBuilder.append(companysimple);
                break;
        }
        return stringBuilder.toString();
    }


    private String getScoreStar(float score) {
        // Math.round rounds half up, so 3.5 gives four stars and 4.4 also four; any value rounding
        // outside 1–5 gives five empty stars.
        int star = Math.round(score);
        if (star == 1) return "★☆☆☆☆";
        if (star == 2) return "★★☆☆☆";
        if (star == 3) return "★★★☆☆";
        if (star == 4) return "★★★★☆";
        if (star == 5) return "★★★★★";
        return "☆☆☆☆☆";
    }

    private void showLoading(boolean isShow) {
        // One helper both shows and hides the loading dialog, driven by the boolean.
        DialogUtils.showLoadingDialog(mContext, mContext.getString(R.string.loading), isShow);
    }


    /**
     * 获取车价
     */
    private void getNewCarPrice() {
        // Tagged with toString() so dismiss can cancel it; only the returned new-car price is
        // copied, and the listing's own price is kept.
        CarModel.getGetNewCarPriceInTax(toString(), mCarInfoBean.specid, new ResponseCallback<CarInfoBean>() {
            @Override
            public void success(CarInfoBean carInfoBean) {
                if (mCarInfoBean != null && carInfoBean != null)
                    mCarInfoBean.newcarprice = carInfoBean.newcarprice;
                mRequestFlag++;
                hideLoading();
            }

            @Override
            public void failed(int i, ApiException e) {
                mRequestFlag++;
                hideLoading();
            }
        });
    }


    /**
     * 获取口碑分数
     */
    private void getKoubeiSpecScoreDetail() {
        CarModel.getKoubeiSpecScoreDetail(toString(), mCarInfoBean.specid, new ResponseCallback<KouBeiScoreBean>() {
            @Override
            public void success(KouBeiScoreBean koubeiscore) {
                // A null body leaves any earlier score in place; a failure still counts toward the
                // three.
                if (koubeiscore != null) mCarInfoBean.koubeiscore = koubeiscore;
                mRequestFlag++;
                hideLoading();
            }

            @Override
            public void failed(int i, ApiException e) {
                mRequestFlag++;
                hideLoading();
            }
        });
    }

    /**
     * 获取承诺内容
     */
    private void getCarPromise() {
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        // The promise request is sent only when dealer info is present.
        if (dealerInfo != null) {
            UserModel.getGoldShopBaseInfo(toString(), dealerInfo.dealerid, new ResponseCallback<GoldStoreBean>() {
                @Override
                public void success(GoldStoreBean goldStoreBean) {
                    // Replaces the car's promise list with the store's list, which template 4
                    // reads; the count is bumped on success and failure alike.
                    if (goldStoreBean != null) mCarInfoBean.carpromise = goldStoreBean.promise;
                    mRequestFlag++;
                    hideLoading();
                }

                @Override
                public void failed(int i, ApiException e) {
                    mRequestFlag++;
                    hideLoading();
                }
            });
        }
    }

    private void hideLoading() {
        // Earlier callbacks leave the dialog up; it closes only from the third completed request
        // on.
        if (mRequestFlag >= 3) {
            showLoading(false);
        }
    }

    private String getPageName() {
        // Simple class name serves as the analytics page name for every event here.
        return getClass().getSimpleName();
    }

}
