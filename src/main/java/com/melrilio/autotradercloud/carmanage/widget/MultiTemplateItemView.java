/*
 * Builds a shareable car listing card as a vertical stack of views created in code, and can render
 * that card to an image file. Callers set the template type, display flags and listener first,
 * then call setTemplateData, which stores the car and image data and posts onDrawTemplate. That
 * method rebuilds every child from scratch: dealer header, adviser row, car name, cover picture,
 * one section chosen by getDifTemplateView, then the QR code and tip, and it starts QrCresateTask
 * to fill the QR image in the background. savePic draws the laid-out view into a bitmap on the
 * calling thread and hands it to SaveViewTask, which writes it to disk and reports through
 * OnPicDownListener. mCarInfoBean and mImgDownloadBean are shared by the drawing code and both
 * tasks.
 */
package com.melrilio.autotradercloud.carmanage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.KouBeiScoreBean;
import com.melrilio.autotradercloud.carmanage.bean.KouBeiSpecTagsBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;
import com.melrilio.ucocr.qrcode.util.CommonUtil;
import com.melrilio.ucocr.util.QRUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 车源分享模板布局
 */
public class MultiTemplateItemView extends LinearLayout {


    private boolean mIsShowFuzzyPrice = false;//是否显示模糊化金额
    /**
     * Read by onDrawTemplate when it builds the adviser tag and the name/phone text, and applied
     * straight to those views by setIsShowAdviserInfo if they already exist.
     */
    private boolean mIsShowAdviserInfo = true;//是否显示顾问信息

    /**
     * Picks the section that getDifTemplateView adds under the cover picture; a change takes
     * effect only on the next onDrawTemplate.
     */
    private
    @TemplateType
    int mTemplateType = TemplateType.CAR_MOUTH_TYPE;

    /**
     * Receives save callbacks; savePic does nothing while this is null, and SaveViewTask reads it
     * again in onPostExecute.
     */
    private OnPicDownListener mOnPicDownListener;

    /**
     * Reassigned by each onDrawTemplate and filled later by QrCresateTask.onPostExecute, so the QR
     * bitmap lands in the image view of the latest build.
     */
    private ImageView mIvQR;

    private Context mContext;

    /**
     * Cover picture height as a fraction of the view width: a view 1080 px wide gets a 1080 x 810
     * picture.
     */
    private static final float mPicWeight = 0.75f;//图片高宽比

    /**
     * Kept as fields so setIsShowAdviserInfo can toggle them after the card is built; every
     * rebuild replaces both.
     */
    private TextView mTvAdviserTip;
    private TextView mTvNamePhone;

    /**
     * Checked for null before the template section and the QR task use it; the per-template
     * builders assume it is set.
     */
    private CarInfoBean mCarInfoBean;

    /**
     * Supplies the cover image path; SaveViewTask overwrites that path with the saved card file
     * before passing the bean to onPicDownFinish.
     */
    private ImgDownloadBean mImgDownloadBean;

    /**
     * The annotation is kept only in source, so it guides lint checks at call sites and has no
     * effect at runtime.
     */
    @IntDef({TemplateType.CAR_INFO_TYPE, TemplateType.CAR_TAKE_TYPE, TemplateType.CAR_CONFIG_TYPE,
            TemplateType.CAR_SERVICE_TYPE, TemplateType.CAR_MOUTH_TYPE, TemplateType.CAR_MOUTH2_TYPE,
            TemplateType.CAR_SCORE_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateType {
        int CAR_INFO_TYPE = 0;//车辆信息
        int CAR_TAKE_TYPE = 1;//车商承诺
        int CAR_CONFIG_TYPE = 2;//亮点配置
        int CAR_SERVICE_TYPE = 3;//贴心服务
        // CAR_MOUTH_TYPE and CAR_MOUTH2_TYPE both render the same word-of-mouth section.
        int CAR_MOUTH_TYPE = 4;//用户口碑
        int CAR_MOUTH2_TYPE = 5;//用户口碑
        int CAR_SCORE_TYPE = 6;//性能评分
    }

    public MultiTemplateItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MultiTemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Only the orientation is fixed here; no children exist until setTemplateData triggers
        // onDrawTemplate.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置模板类型
     */
    public void setTemplateType(@TemplateType int type) {
        // Only stored; call it before setTemplateData so the posted rebuild uses the new type.
        mTemplateType = type;
    }

    /**
     * 设置模板数据
     */
    public void setTemplateData(CarInfoBean carInfoBean, ImgDownloadBean imgDownloadBean) {
        mCarInfoBean = carInfoBean;
        mImgDownloadBean = imgDownloadBean;

        // The rebuild is posted to the view's message queue instead of run inline. It runs on the
        // UI thread after the current work, so getWidth(), which sizes the cover picture, is read
        // then and not during this call.
        post(new Runnable() {
            @Override
            public void run() {
                onDrawTemplate();
            }
        });

    }

    /**
     * 设置是否显示模糊化金额
     */
    public void setIsShowFuzzyPrice(boolean isShowFuzzyPrice) {
        mIsShowFuzzyPrice = isShowFuzzyPrice;
    }

    /**
     * 设置显示顾问信息
     */
    public void setIsShowAdviserInfo(boolean showAdviserInfo) {
        // Stored for the next rebuild and applied at once when the views already exist; before the
        // first build both fields are null, so only the flag changes.
        mIsShowAdviserInfo = showAdviserInfo;
        if (mTvAdviserTip != null) {
            mTvAdviserTip.setVisibility(mIsShowAdviserInfo ? VISIBLE : GONE);
        }
        if (mTvNamePhone != null) {
            mTvNamePhone.setVisibility(mIsShowAdviserInfo ? VISIBLE : GONE);
        }
    }

    /**
     * 设置图片保存监听
     */
    public void setOnPicDownListener(OnPicDownListener onPicDownListener) {
        this.mOnPicDownListener = onPicDownListener;
    }

    /**
     * 绘制模版
     */
    private void onDrawTemplate() {
        // Each call discards all earlier children, so repeated setTemplateData calls never stack
        // duplicate cards; mIvQR and the adviser fields are reassigned below.
        removeAllViews();

        LayoutParams param_match_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams param_wrap_wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //根容器
        LinearLayout rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        int padding = UIUtil.dip2px(15);
        rootLayout.setPadding(padding, padding, padding, padding);
        addView(rootLayout, param_match_wrap);

        //商户名称
        TextView tvDealerName = new TextView(mContext);
        tvDealerName.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        tvDealerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tvDealerName.setSingleLine();
        tvDealerName.setEllipsize(TextUtils.TruncateAt.END);
        // Empty text when there is no dealer info.
        tvDealerName.setText(UserModel.getDealerInfo() == null ? "" : UserModel.getDealerInfo().companysimple);
        rootLayout.addView(tvDealerName, param_wrap_wrap);

        LinearLayout llDealerOther = new LinearLayout(mContext);
        llDealerOther.setGravity(Gravity.CENTER_VERTICAL);
        llDealerOther.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(llDealerOther, param_wrap_wrap);


        mTvAdviserTip = new TextView(mContext);
        mTvAdviserTip.setPadding(UIUtil.dip2px(5), 0, UIUtil.dip2px(5), 0);
        mTvAdviserTip.setTextColor(ContextCompat.getColor(mContext, R.color.ColorOrange));
        mTvAdviserTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTvAdviserTip.setText("销售顾问");
        mTvAdviserTip.setBackgroundResource(R.drawable.bg_rounded_line_orange_white);
        llDealerOther.addView(mTvAdviserTip, param_wrap_wrap);

        mTvAdviserTip.setVisibility(mIsShowAdviserInfo ? VISIBLE : GONE);

        LayoutParams param_wrap_wrap1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_wrap_wrap1.setMargins(UIUtil.dip2px(15), 0, 0, 0);
        mTvNamePhone = new TextView(mContext);
        mTvNamePhone.setTextColor(ContextCompat.getColor(mContext, R.color.ColorGray1));
        mTvNamePhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_middle));
        UserBean userBean = UserModel.getUserInfo();
        // The phone falls back to the dealer's link mobile when the user's own mobile is empty,
        // and to an empty string when there is no dealer info; without user info the text stays
        // empty but the view is still added.
        if (userBean != null) {
            String phone = EmptyUtil.isEmpty(userBean.mobile)
                    ? (UserModel.getDealerInfo() == null ? "" : UserModel.getDealerInfo().linkmobile)
                    : userBean.mobile;
            String name = userBean.nickname;
            mTvNamePhone.setText(name + "  " + phone);
        }
        llDealerOther.addView(mTvNamePhone, param_wrap_wrap1);
        mTvNamePhone.setVisibility(mIsShowAdviserInfo ? VISIBLE : GONE);

        // 5dp strip between the dealer header and the car name, with 15dp above and below.
        LayoutParams param_match_dash = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(5));
        param_match_dash.setMargins(0, UIUtil.dip2px(15), 0, UIUtil.dip2px(15));
        View lineDashView = new View(mContext);
        lineDashView.setBackgroundResource(R.drawable.dash_line_gray);
        // Software layer, because dashed stroke shapes are commonly drawn as solid lines under
        // hardware acceleration.
        lineDashView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rootLayout.addView(lineDashView, param_match_dash);

        LayoutParams param_wrap_wrap2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_wrap_wrap2.setMargins(0, 0, 0, UIUtil.dip2px(15));
        //车型信息
        TextView tvCarName = new TextView(getContext());
        tvCarName.setMaxLines(1);
        tvCarName.setEllipsize(TextUtils.TruncateAt.END);
        tvCarName.setText(mCarInfoBean == null ? "" : mCarInfoBean.getCarName());
        tvCarName.setTextColor(ContextCompat.getColor(mContext, R.color.ColorGray1));
        tvCarName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.FontLarge));
        rootLayout.addView(tvCarName, param_wrap_wrap2);


        // Sized from this view's current width; before layout getWidth() is 0 and the picture gets
        // zero size.
        LayoutParams param_picture = new LayoutParams(getWidth(), (int) (getWidth() * mPicWeight));
        param_picture.setMargins(0, 0, 0, UIUtil.dip2px(15));
        //封面图
        ImageView ivCoverPic = new ImageView(mContext);
        ivCoverPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without download info the image view is still added, empty, and keeps its space.
        if (mImgDownloadBean != null) {
            ImageLoader.display(mContext, mImgDownloadBean.getImgPath(), ivCoverPic);
        }
        rootLayout.addView(ivCoverPic, param_picture);

        // The template section is skipped entirely when there is no car data, which is why the
        // builders below read mCarInfoBean without checking it; an unlisted type also yields null
        // and nothing is added.
        View view = mCarInfoBean == null ? null : getDifTemplateView(mTemplateType);
        if (view != null) {
            rootLayout.addView(view);
        }

        // Added to this view, not to the card, so the QR code and its tip sit centred below the
        // white card.
        LayoutParams param_qr = new LayoutParams(UIUtil.dip2px(70), UIUtil.dip2px(70));
        param_qr.setMargins(0, UIUtil.dip2px(15), 0, UIUtil.dip2px(15));
        param_qr.gravity = Gravity.CENTER_HORIZONTAL;
        mIvQR = new ImageView(mContext);
        mIvQR.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvQR, param_qr);

        LayoutParams param_tip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_tip.setMargins(0, 0, 0, UIUtil.dip2px(20));
        param_tip.gravity = Gravity.CENTER_HORIZONTAL;
        TextView tvQrTip = new TextView(mContext);
        tvQrTip.setTextColor(ContextCompat.getColor(mContext, R.color.ColorGray4));
        tvQrTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_tiny));
        tvQrTip.setText("长按识别二维码，查看车辆详情");
        addView(tvQrTip, param_tip);

        // Started last, so mIvQR already points at the newly added image view when the task
        // finishes; every rebuild starts a new task.
        new QrCresateTask().execute();
    }

    /**
     * 获取不同的模板view
     */
    private View getDifTemplateView(@TemplateType int templateType) {
        // Each section gets a container fixed at 155dp height that holds the subtitle; each
        // builder appends into that container and returns it.
        LayoutParams param_wrap_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(155));
        LinearLayout rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(param_wrap_wrap);

        View view = null;

        LayoutParams param_sub_title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_sub_title.setMargins(0, 0, 0, UIUtil.dip2px(20));
        TextView tvSubTitle = new TextView(mContext);
        tvSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.k_font_large));

        rootLayout.addView(tvSubTitle, param_sub_title);
        //noinspection ResourceType
        switch (templateType) {
            case TemplateType.CAR_INFO_TYPE:
                tvSubTitle.setText("车辆信息");
                view = getCarInfoTemplateView(rootLayout);
                break;
            case TemplateType.CAR_TAKE_TYPE:
                tvSubTitle.setText("车商承诺");
                view = getCarTakeView(rootLayout);
                break;
            case TemplateType.CAR_CONFIG_TYPE:
                tvSubTitle.setText("亮点配置");
                view = getCarConfigView(rootLayout);
                break;
            case TemplateType.CAR_SERVICE_TYPE:
                tvSubTitle.setText("贴心服务");
                view = getCarServiceView(rootLayout);
                break;
            // No break here: CAR_MOUTH_TYPE falls through to the next case, sets the same title
            // again and builds the word-of-mouth view.
            case TemplateType.CAR_MOUTH_TYPE:
                tvSubTitle.setText("用户口碑");
            case TemplateType.CAR_MOUTH2_TYPE:
                tvSubTitle.setText("用户口碑");
                view = getCarMouthView(rootLayout);
                break;
            case TemplateType.CAR_SCORE_TYPE:
                tvSubTitle.setText("性能评分");
                view = getCarScoreView(rootLayout);
                break;
        }
        // Stays null for any type not listed, so the caller adds nothing.
        return view;
    }

    /**
     * 获取车辆信息View
     */
    private View getCarInfoTemplateView(LinearLayout view) {
        // Returns the container holding only its subtitle when there is no car data.
        if (mCarInfoBean == null) {
            return view;
        }

        // Names and values are parallel arrays, where index i of one labels index i of the other,
        // so both must keep the same length and order.
        String[] infoName = {"表里程", "首次上牌", "挡位/排量", "牌照所在地", "过户次数", "限迁标准"};
        // A registedate that is null or contains the text 1900 counts as unregistered: the date
        // cell shows 未上牌 and the location cell shows -- instead of cname. The emission cell is
        // blank when the spec config is empty.
        String[] infoValue = {ContextProvider.getContext().getString(R.string.mileage_unit_1f,
                NumberUtils.formatUnitNumber(String.valueOf(mCarInfoBean.mileage), false, true, 2)),
                mCarInfoBean.registedate == null || mCarInfoBean.registedate.contains("1900") ? "未上牌" : mCarInfoBean.registedate,
                mContext.getString(R.string.share_gear_type, mCarInfoBean.gearbox, mCarInfoBean.displa),
                mCarInfoBean.registedate == null || mCarInfoBean.registedate.contains("1900") ? "--" : mCarInfoBean.cname,
                mCarInfoBean.transfertimes + "次",
                ATCEmptyUtil.isEmpty(mCarInfoBean.carspecconfigben) ? "" : mCarInfoBean.carspecconfigben.getValueByName("环保标准")};

        // Zero width with weight 1 splits each row into equal columns.
        LayoutParams param_weight_info = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        LayoutParams param_wrap_wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout llLineView = null;
        for (int i = 0; i < infoName.length; i++) {
            // Starts a new horizontal row every three items: i = 0 opens row one and i = 3 opens
            // row two, so six items form a 2 x 3 grid. llLineView is never null below because i
            // starts at 0.
            if (i % 3 == 0) {
                LayoutParams param_horizontal = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                llLineView = new LinearLayout(mContext);
                llLineView.setOrientation(LinearLayout.HORIZONTAL);
                view.addView(llLineView, param_horizontal);
            }

            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            llLineView.addView(ll, param_weight_info);

            // Each cell stacks the value above its smaller, lighter label.
            TextView tvInfoValue = new TextView(mContext);
            tvInfoValue.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
            tvInfoValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_middle));
            tvInfoValue.setText(infoValue[i]);
            ll.addView(tvInfoValue, param_wrap_wrap);

            TextView tvInfoName = new TextView(mContext);
            tvInfoName.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray5));
            tvInfoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_tiny));
            tvInfoName.setText(infoName[i]);
            ll.addView(tvInfoName, param_wrap_wrap);
        }
        return view;
    }

    /**
     * 获取车商承诺View
     */
    private View getCarTakeView(LinearLayout view) {

        LayoutParams param_match_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView tvCarTake = new TextView(mContext);
        tvCarTake.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        float gridTextSize = getResources().getDimension(R.dimen.c_font_normal);
        tvCarTake.setTextSize(TypedValue.COMPLEX_UNIT_PX, gridTextSize);
        float tvTextWidth = UIUtil.dip2px(gridTextSize);
        int maxLine = ((UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(15)) / (int) tvTextWidth);

        StringBuilder carTake = new StringBuilder();

        // Promise contents are joined with a bar between items but not after the last one: A, B, C
        // gives A | B | C. An empty or missing list leaves the text empty.
        if (!EmptyUtil.isEmpty(mCarInfoBean.carpromise)) {
            for (int i = 0; i < mCarInfoBean.carpromise.size(); i++) {
                carTake.append(mCarInfoBean.carpromise.get(i).content);
                if (i < mCarInfoBean.carpromise.size() - 1) {
                    carTake.append(" | ");
                }
            }
        }
        tvCarTake.setText(carTake.toString());
        view.addView(tvCarTake, param_match_wrap);

        return view;
    }

    /**
     * 获取车辆配置View
     */
    private View getCarConfigView(LinearLayout view) {
        LayoutParams param_match_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param_match_wrap.setMargins(0, 0, 0, UIUtil.dip2px(30));
        FlowLayout flowLayout = new FlowLayout(mContext);
        // The FlowLayout setting limits the tags to two lines.
        flowLayout.setLimitLines(2, false);
        flowLayout.setPaddingRL(UIUtil.dip2px(10));
        flowLayout.setPaddingTB(UIUtil.dip2px(3));
        flowLayout.setItemRowSpacing(UIUtil.dip2px(10));
        flowLayout.setItemCellSpacing(UIUtil.dip2px(10));
        view.addView(flowLayout, param_match_wrap);

        String[] caroption;
        // An empty or missing option array becomes a zero-length array, so the loop adds no tags.
        if (ATCEmptyUtil.isEmpty(mCarInfoBean.caroption)) {
            caroption = new String[0];
        } else {
            caroption = mCarInfoBean.caroption;
        }

        // One tag per option, in array order.
        for (String option : caroption) {
            FlowItem flowItem = new FlowItem();
            flowItem.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
            flowItem.setHeight(30);
            flowItem.setBackgroundResource(R.color.car_config);
            flowItem.setTextSize(12);
            flowItem.setText(option);
            flowLayout.addFlowTag(flowItem);
        }
        return view;
    }

    /**
     * 获取贴心服务View
     */
    private View getCarServiceView(LinearLayout view) {
        LayoutParams param_math_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param_math_wrap.setMargins(0, 0, 0, UIUtil.dip2px(30));
        TextView tvCarService = new TextView(mContext);
        tvCarService.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        tvCarService.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_middle));
        tvCarService.setLineSpacing(UIUtil.dip2px(10), 1f);

        view.addView(tvCarService, param_math_wrap);

        List<String> carServiceList = new ArrayList<>();
        // Services are added in a fixed order, each only when its condition holds.
        if (!EmptyUtil.isEmpty(mCarInfoBean.vincode)) {
            carServiceList.add("维修保养记录");
        }

        // Added only when cid is one of these five values.
        if (mCarInfoBean.cid == 110100 || mCarInfoBean.cid == 310100 || mCarInfoBean.cid == 440100 || mCarInfoBean.cid == 330100 || mCarInfoBean.cid == 510100) {
            carServiceList.add("第三方检测");
        }
        int ages = 0;
        // An agerange that is not an integer leaves ages at 0, which passes the age test below.
        try {
            ages = Integer.parseInt(mCarInfoBean.agerange);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // All four bounds are inclusive: price 4 and mileage 15 still qualify, while price 300.5
        // or ages 11 do not.
        if (mCarInfoBean.price >= 4 && mCarInfoBean.price <= 300 && mCarInfoBean.mileage <= 15f && ages <= 10) {
            carServiceList.add("分期购车");
        }

        // Always added last, so the list is never empty and the joined text always ends with this
        // item.
        carServiceList.add("保值率查询");

        StringBuilder carTake = new StringBuilder();
        // Joins the items with a gray HTML separator, rendered by Html.fromHtml. A car with a
        // vincode, an unlisted cid, price 10, mileage 5 and agerange 3 gives 维修保养记录 | 分期购车 |
        // 保值率查询.
        for (int i = 0; i < carServiceList.size(); i++) {
            if (carServiceList.get(i) == null) {
                continue;
            }
            carTake.append(carServiceList.get(i));
            if (i < carServiceList.size() - 1) {
                carTake.append("<font color='#c9c9c9'>  |  </font>");
            }
        }
        tvCarService.setText(Html.fromHtml(carTake.toString()));
        return view;
    }

    /**
     * 获取车辆口碑view
     */
    private View getCarMouthView(LinearLayout view) {
        LayoutParams param_match_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout scoreRow = new LinearLayout(mContext);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        view.addView(scoreRow, param_match_wrap);
        LayoutParams param_wrap_wrap1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView tvNewCar = new TextView(mContext);
        tvNewCar.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        tvNewCar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_middle));
        tvNewCar.setText("新车评分");
        scoreRow.addView(tvNewCar, param_wrap_wrap1);

        LayoutParams param_wrap_wrap2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Inflated with scoreRow as the parent only so the layout's params resolve; attachToRoot
        // is false, and the bar is added explicitly below.
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) LayoutInflater.from(mContext).inflate(R.layout.view_ratingbar, scoreRow, false);
        ratingBar.setIsIndicator(true);
        // Max 50 over 5 stars, with progress set to the average times 10, makes one star equal 10
        // progress units: an average of 4.3 gives progress 43, drawn as 4.3 stars.
        ratingBar.setMax(50);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);

        KouBeiScoreBean koubeiscore = mCarInfoBean.koubeiscore;
        // The cast truncates, so 4.37 becomes 43; a missing score shows zero stars.
        ratingBar.setProgress(koubeiscore == null ? 0 : (int) (koubeiscore.average * 10));

        scoreRow.addView(ratingBar, param_wrap_wrap2);

        TextView tvGrade = new TextView(mContext);
        tvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.ColorOrange));
        tvGrade.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.a_font_middle));

        // The grade text is the average with up to two decimals followed by 分, or 0 when there is
        // no score.
        tvGrade.setText(NumberUtils.formatUnitNumber(String.valueOf(koubeiscore == null ? 0d : koubeiscore.average), false, true, 2) + "分");
        scoreRow.addView(tvGrade, param_wrap_wrap2);


        LayoutParams param_flow_layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Tags flow below the score row, with 5dp above and 30dp below.
        param_flow_layout.setMargins(0, UIUtil.dip2px(5), 0, UIUtil.dip2px(30));
        FlowLayout flowLayout = new FlowLayout(mContext);
        flowLayout.setLimitLines(2, false);
        flowLayout.setPaddingRL(UIUtil.dip2px(10));
        flowLayout.setPaddingTB(UIUtil.dip2px(3));
        flowLayout.setItemRowSpacing(UIUtil.dip2px(10));
        flowLayout.setItemCellSpacing(UIUtil.dip2px(10));
        view.addView(flowLayout, param_flow_layout);

        // Tags come only from the first entry of DimModelPRCTypes, and only when that entry has a
        // non-empty Summary list.
        if (mCarInfoBean.koubeispectagsbean != null && !EmptyUtil.isEmpty(mCarInfoBean.koubeispectagsbean.DimModelPRCTypes)
                && !EmptyUtil.isEmpty(mCarInfoBean.koubeispectagsbean.DimModelPRCTypes.get(0).Summary)) {

            List<KouBeiSpecTagsBean.SummaryBean> summaryList = mCarInfoBean.koubeispectagsbean.DimModelPRCTypes.get(0).Summary;
            // Summaries are shown in shuffled order, so each rebuild can order the tags
            // differently.
            List<Integer> randomList = getRandomTagIndex(summaryList.size());
            for (Integer index : randomList) {
                KouBeiSpecTagsBean.SummaryBean summaryBean = summaryList.get(index);
                FlowItem flowItem = new FlowItem();
                flowItem.setTextColor(ContextCompat.getColor(mContext, R.color.aColorBlue));
                flowItem.setHeight(30);
                flowItem.setBackgroundResource(R.color.car_config);
                flowItem.setTextSize(12);
                // Tag text is the combination, a space, then the volume.
                flowItem.setText(summaryBean.Combination + " " + summaryBean.Volume);
                flowLayout.addFlowTag(flowItem);
            }
        }

        return view;
    }

    /**
     * 获取打乱顺序的全部标签下标
     */
    private List<Integer> getRandomTagIndex(int makeSize) {
        // Draws random indices in [0, makeSize) until each one has appeared. The LinkedHashSet
        // drops repeats and keeps first-seen order, which gives a random permutation: with
        // makeSize 3, draws 2, 2, 0, 1 yield [2, 0, 1]. A size of 0 returns an empty list at once.
        Set<Integer> set = new LinkedHashSet<>();
        while (set.size() < makeSize) {
            set.add((int) (Math.random() * makeSize));
        }
        return new ArrayList<>(set);
    }

    /**
     * 获取车辆评分
     */
    private View getCarScoreView(LinearLayout view) {
        KouBeiScoreBean kouBeiScoreBean = mCarInfoBean.koubeiscore;
        // Without a score the section shows only its subtitle.
        if (kouBeiScoreBean == null) {
            return view;
        }
        // Inflated straight into the container, so the findViewById calls below search that
        // container for the layout's text and bar views.
        LayoutInflater.from(mContext).inflate(R.layout.layout_performance, view, true);
        //空间舒适性
        TextView tvSpaceValue = (TextView) view.findViewById(R.id.tv_space_value);
        ProgressBar pbSpaceValue = (ProgressBar) view.findViewById(R.id.pb_space_value);
        // Each of the eight metrics shows its value with up to two decimals and sets its bar to
        // the value times 10, truncated: a space score of 4.56 sets progress 45.
        tvSpaceValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.space), false, true, 2));
        pbSpaceValue.setProgress(((int) (kouBeiScoreBean.space * 10)));
        //动力
        TextView tvPowerValue = (TextView) view.findViewById(R.id.tv_power_value);
        ProgressBar pbPowerValue = (ProgressBar) view.findViewById(R.id.pb_power_value);
        tvPowerValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.power), false, true, 2));
        pbPowerValue.setProgress(((int) (kouBeiScoreBean.power * 10)));
        //外观科技
        TextView tvFaceValue = (TextView) view.findViewById(R.id.tv_face_value);
        ProgressBar pbFaceValue = (ProgressBar) view.findViewById(R.id.pb_face_value);
        tvFaceValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.apperance), false, true, 2));
        pbFaceValue.setProgress(((int) (kouBeiScoreBean.apperance * 10)));
        //内饰做工
        TextView tvTrimValue = (TextView) view.findViewById(R.id.tv_trim_value);
        ProgressBar pbTrimValue = (ProgressBar) view.findViewById(R.id.pb_trim_value);
        tvTrimValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.interior), false, true, 2));
        pbTrimValue.setProgress(((int) (kouBeiScoreBean.interior * 10)));
        //舒适性
        TextView tvComfortValue = (TextView) view.findViewById(R.id.tv_comfort_value);
        ProgressBar pbComfortValue = (ProgressBar) view.findViewById(R.id.pb_comfort_value);
        tvComfortValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.comfortableness), false, true, 2));
        pbComfortValue.setProgress(((int) (kouBeiScoreBean.comfortableness * 10)));
        //操控性能
        TextView tvOperateValue = (TextView) view.findViewById(R.id.tv_operate_value);
        ProgressBar pbOperateValue = (ProgressBar) view.findViewById(R.id.pb_operate_value);
        tvOperateValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.maneuverability), false, true, 2));
        pbOperateValue.setProgress(((int) (kouBeiScoreBean.maneuverability * 10)));
        //油耗表现
        TextView tvOilValue = (TextView) view.findViewById(R.id.tv_oil_value);
        ProgressBar pbOilValue = (ProgressBar) view.findViewById(R.id.pb_oil_value);
        tvOilValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.consumption), false, true, 2));
        pbOilValue.setProgress(((int) (kouBeiScoreBean.consumption * 10)));
        //性价比
        TextView tvCostPerformanceValue = (TextView) view.findViewById(R.id.tv_cost_performance_value);
        ProgressBar pbCostPerformanceValue = (ProgressBar) view.findViewById(R.id.pb_cost_performance_value);
        tvCostPerformanceValue.setText(NumberUtils.formatUnitNumber(String.valueOf(kouBeiScoreBean.cost_efficient), false, true, 2));
        pbCostPerformanceValue.setProgress(((int) (kouBeiScoreBean.cost_efficient * 10)));
        return view;
    }

    /**
     * 保存图片
     */
    public void savePic() {
        // Saves without the album flag.
        savePic(false);
    }

    /**
     * 保存图片
     *
     * @param updateToAlbum 是否更新到系统相册
     */
    public void savePic(boolean updateToAlbum) {
        // With no listener nothing is drawn or saved and no callback fires.
        if (mOnPicDownListener == null) {
            return;
        }
        mOnPicDownListener.onPicDownStart();
        // Captures the view at its current size on the calling thread, so this needs a laid-out
        // view; a zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        SaveViewTask saveViewTask = new SaveViewTask();
        saveViewTask.setUpdateToAlbum(updateToAlbum);
        // Only the file write happens in the background.
        saveViewTask.execute(bitmap);
    }

    private class SaveViewTask extends AsyncTask<Bitmap, Void, Void> {

        /**
         * Set before execute and passed to saveBitmap as its album flag.
         */
        private boolean mUpdateToAlbum;

        @Override
        protected Void doInBackground(Bitmap... params) {
            // An empty or null argument skips the write, but onPostExecute still reports finish.
            if (params.length == 0) {
                return null;
            }
            Bitmap bitmap = params[0];
            if (bitmap == null) {
                return null;
            }
            // The file name is the current time in milliseconds, so saves made at different
            // moments produce separate files. savePicFile repeats the same directory and name, so
            // its absolute path matches what saveBitmap writes.
            String savePath = FilePathUtil.getFilePath("sd_root_app", "image");
            String picName = System.currentTimeMillis() + ".jpg";
            File savePicFile = new File(savePath, picName);
            BitmapUtil.saveBitmap(bitmap, savePath, picName, true, mUpdateToAlbum);
            // Rewrites the shared bean's image path to the saved card file, which is what
            // onPicDownFinish receives.
            if (mImgDownloadBean != null) {
                mImgDownloadBean.setImgPath(savePicFile.getAbsolutePath());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the background step and reports finish whenever
            // doInBackground returns, including the early returns.
            mOnPicDownListener.onPicDownFinish(mImgDownloadBean);
        }

        public void setUpdateToAlbum(boolean updateToAlbum) {
            this.mUpdateToAlbum = updateToAlbum;
        }
    }

    /**
     * 监听回调
     */
    public interface OnPicDownListener {

        /**
         * 开始保存回调
         */
        void onPicDownStart();

        /**
         * 保存完成回调
         *
         * @param imgDownloadBean 保存完成的图片信息
         */
        void onPicDownFinish(ImgDownloadBean imgDownloadBean);

        /**
         * 保存失败回调
         */
        void onPicDownFail();
    }

    /**
     * Generates the share-link QR code off the UI thread and shows it in mIvQR.
     */
    private class QrCresateTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            // With no car data there is no QR image, and mIvQR stays blank.
            if (mCarInfoBean == null) {
                return null;
            }
            Bitmap bitmap = null;
            // The QR image goes to one fixed file in external storage and is read back as a
            // bitmap, so each run overwrites the previous file.
            File qrFile = new File(Environment.getExternalStorageDirectory(), "shareqr.jpg");
            // 80dp square, shown in the 70dp FIT_XY view, so it is scaled down to fit.
            int qrSize = CommonUtil.dip2px(mContext, 80);
            // Encodes the share URL built from the car's infoid; on failure the bitmap stays null.
            boolean result = QRUtils.createQRImage(CarModel.getCarInfoShareUrl(mCarInfoBean.infoid), qrSize, qrSize, null, qrFile.getAbsolutePath());
            if (result) {
                bitmap = BitmapUtil.getBitmap(qrFile.getAbsolutePath());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            // A null result leaves the QR view empty. The field is read here, at completion, so
            // the bitmap goes to the view from the latest onDrawTemplate.
            if (bitmap != null) {
                mIvQR.setImageBitmap(bitmap);
            }
        }
    }
}
