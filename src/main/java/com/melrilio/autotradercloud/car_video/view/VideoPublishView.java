/*
 * Builds the video publishing form: a cover image with a play button, a title field with a live
 * length counter, a store-video switch, and rows for the linked car, brand series, topic label,
 * location and a hot badge. Every user action goes to the VideoPublishListener given to the
 * constructor, and each handler checks it for null first. The owner calls setType to pick the
 * title, button text and hidden rows for a NEW, DRAFT, ADD or EDIT flow. It then fills the rows
 * with the setters and later reads them back through the getters, which return whatever text is
 * currently displayed.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;

/**
 * 视频发布界面
 */
public class VideoPublishView extends BaseView implements View.OnClickListener {

    /**
     * Receives every user action; when it is null, clicks are silently dropped.
     */
    private VideoPublishListener mListener;

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.video_play_IV)
    private ImageView mVideoPlayIV;
    @FindView(R.id.video_img_IV)
    private ImageView mVideoImgIV;
    @FindView(R.id.video_title_ET)
    private EditText mVideoTitleET;
    @FindView(R.id.video_title_length_TV)
    private TextView mVideoTitleLenghtTV;
    @FindView(R.id.setStoreVideo_SW)
    private Switch mStoreVideoSW;
    @FindView(R.id.car_info_TV)
    private TextView mCarInfoTV;
    @FindView(R.id.car_series_TV)
    private TextView mCarSeriesTV;
    @FindView(R.id.car_label_TV)
    private TextView mCarLabelTV;
    @FindView(R.id.car_label_IV)
    private ImageView mCarLaelIV;
    @FindView(R.id.car_label_LL)
    private LinearLayout mCarLabelLL;
    @FindView(R.id.car_location_TV)
    private TextView mCarLocationTV;
    @FindView(R.id.ucb_publish)
    private UCButton mPublishUcb;
    @FindView(R.id.hotFlag_TV)
    private TextView mHotFlagTV;

    /**
     * The listener is stored before initView runs, so the handlers see it. initView reads the
     * annotated view fields, so they must already be filled in when it is called.
     */
    public VideoPublishView(Context context, VideoPublishListener listener) {
        super(context, R.layout.activity_video_publish);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener)
                    mListener.onBack();
            }
        });
        mVideoTitleET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over a fixed 30, e.g. typing "hello" shows "5/30" and a
                // null sequence shows "0/30". The 30 is only text here, and nothing in this class
                // stops longer input.
                mVideoTitleLenghtTV.setText(new StringBuilder().append((null != s)?s.length():0).append("/30").toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // All six views share this class's onClick, which dispatches on the view id.
        mCarInfoTV.setOnClickListener(this);
        mCarSeriesTV.setOnClickListener(this);
        mCarLocationTV.setOnClickListener(this);
        mPublishUcb.setOnClickListener(this);
        mCarLabelLL.setOnClickListener(this);
        mVideoPlayIV.setOnClickListener(this);
    }

    public void setCarInfo(String name) {
        // Whitespace-only names count as empty, so "  " shows the placeholder. A non-blank name is
        // displayed untrimmed.
        if (null != name && !TextUtils.isEmpty(name.trim())) {
            mCarInfoTV.setText(name);
        } else {
            mCarInfoTV.setText("关联车源");
        }
    }

    public void setCarSeries(String seriesName) {
        if (null != seriesName && !TextUtils.isEmpty(seriesName.trim())) {
            mCarSeriesTV.setText(seriesName);
        } else {
            mCarSeriesTV.setText("添加品牌车系");
        }
    }

    public void setCarLocation(LocationSelectBean bean) {
        // Unlike the other row setters, the name is not trimmed, so a whitespace-only location
        // name is displayed as is. A null bean or a null or empty name shows the placeholder.
        if (null != bean && !TextUtils.isEmpty(bean.getName())) {
            mCarLocationTV.setText(bean.getName());
        } else {
            mCarLocationTV.setText("店铺地址");
        }
    }

    /**
     * A disabled TextView does not dispatch clicks, so onSelectCarInfo stops firing. Disabling
     * also drops the right arrow and leaves only the leading icon.
     */
    public void setCarInfoEnable(boolean enable) {
        mCarInfoTV.setEnabled(enable);
        Drawable carinfoDrawable = mContext.getResources().getDrawable(R.drawable.icon_car_info);
        // setCompoundDrawables draws each drawable at its current bounds, so the bounds are set to
        // the minimum size first; otherwise the icons would have zero size.
        carinfoDrawable.setBounds(0, 0, carinfoDrawable.getMinimumWidth(), carinfoDrawable.getMinimumHeight());
        if (enable) {
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.arrow_right);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mCarInfoTV.setCompoundDrawables(carinfoDrawable, null, rightDrawable, null);
        } else {
            mCarInfoTV.setCompoundDrawables(carinfoDrawable, null, null, null);
        }
    }

    /**
     * Same pattern as setCarInfoEnable, applied to the series row and its own icon.
     */
    public void setCarSeriesEnable(boolean enable) {
        mCarSeriesTV.setEnabled(enable);
        Drawable carSeriesDrawable = mContext.getResources().getDrawable(R.drawable.icon_car_series);
        carSeriesDrawable.setBounds(0, 0, carSeriesDrawable.getMinimumWidth(), carSeriesDrawable.getMinimumHeight());
        if (enable) {
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.arrow_right);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mCarSeriesTV.setCompoundDrawables(carSeriesDrawable, null, rightDrawable, null);
        } else {
            mCarSeriesTV.setCompoundDrawables(carSeriesDrawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and are ignored.
        switch (v.getId()) {
            case R.id.car_info_TV:
                if (null != mListener)
                    mListener.onSelectCarInfo();
                break;
            case R.id.car_series_TV:
                if (null != mListener)
                    mListener.onSelectCarSeries();
                break;
            case R.id.car_location_TV:
                if (null != mListener)
                    mListener.onSelectLocation();
                break;
            case R.id.ucb_publish:
                if (null != mListener)
                    mListener.onPublish();
                break;
            case R.id.car_label_LL:
                if (null != mListener)
                    mListener.onSelectLabel();
                break;
            case R.id.video_play_IV:
                if (null != mListener)
                    mListener.onVideoPlay();
                break;
        }
    }

    /**
     * vendorCarId only matters for NEW: a positive id such as 123 hides both the car info and
     * series rows, while 0 or a negative id keeps them. ADD always hides those rows, and DRAFT
     * keeps every row. Any other type, including null, changes nothing.
     */
    public void setType(VideoPublishActivity.VideoPublishType type, long vendorCarId) {
        if (type == VideoPublishActivity.VideoPublishType.NEW) {
            mTopBar.setTitle("发布视频");
            mPublishUcb.setText("发布");
            // Of the four types, only NEW gets the temporary-storage action in the top bar.
            showTemporaryStorageBtn();
            if (vendorCarId > 0) {
                mCarInfoTV.setVisibility(View.GONE);
                mCarSeriesTV.setVisibility(View.GONE);
            }
        } else if (type == VideoPublishActivity.VideoPublishType.DRAFT) {
            mTopBar.setTitle("发布视频");
            mPublishUcb.setText("发布");
        } else if (type == VideoPublishActivity.VideoPublishType.ADD) {
            mTopBar.setTitle("添加视频");
            mPublishUcb.setText("确定");
            mCarInfoTV.setVisibility(View.GONE);
            mCarSeriesTV.setVisibility(View.GONE);
        } else if (type == VideoPublishActivity.VideoPublishType.EDIT){
            mTopBar.setTitle("编辑视频");
            mPublishUcb.setText("发布");
            mCarLocationTV.setVisibility(View.GONE);
            // The title is locked for editing, but getVideoTitle still returns whatever was set
            // before.
            mVideoTitleET.setEnabled(false);
        }
    }

    public void showTemporaryStorageBtn() {
        // Tapping the added top-bar action forwards to onTemporaryStorage.
        mTopBar.addRightFunction("暂存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener)
                    mListener.onTemporaryStorage();
            }
        });
    }

    public void setVideoImg(String img) {
        ImageLoader.display(mContext, img, mVideoImgIV);
    }

    public void setVideoTitle(String title) {
        // A null title leaves the current text in place rather than clearing it. A non-null title
        // also refreshes the length counter through the text watcher.
        if (null != title)
            mVideoTitleET.setText(title);
    }

    public void setVideoTitleHint(String title) {
        if (null != title)
            mVideoTitleET.setHint(title);
    }

    public String getVideoTitle() {
        // Returns the raw, untrimmed text, which is an empty string rather than null when nothing
        // was typed.
        return mVideoTitleET.getText().toString();
    }

    public void setTopicLabel(String labelStr) {
        // Same blank check as setCarInfo: null, empty or whitespace-only input shows the
        // placeholder.
        if (null != labelStr && !TextUtils.isEmpty(labelStr.trim())) {
            mCarLabelTV.setText(labelStr);
        } else {
            mCarLabelTV.setText("加入话题活动");
        }
    }
    /**
     * Returns the displayed text, so if no car was set this is the placeholder, not an empty
     * string. The three getters below behave the same way.
     */
    public String getCarname(){
        return mCarInfoTV.getText().toString();
    }
    public String getCarSeries(){
        return mCarSeriesTV.getText().toString();
    }
    public String getCarLable(){
        return mCarLabelTV.getText().toString();
    }
    public String getLocation(){
        return mCarLocationTV.getText().toString();
    }

    public void setTopicLabelEnable(boolean enable) {
        // A disabled row no longer delivers clicks to onSelectLabel, and its trailing indicator
        // image is hidden. Enabling it shows the indicator again.
        mCarLabelLL.setEnabled(enable);
        Drawable carLabelDrawable = mContext.getResources().getDrawable(R.drawable.icon_car_topic);
        carLabelDrawable.setBounds(0, 0, carLabelDrawable.getMinimumWidth(), carLabelDrawable.getMinimumHeight());
        mCarLaelIV.setVisibility((enable) ? View.VISIBLE : View.GONE);
    }

    public boolean getStoreVideo() {
        return mStoreVideoSW.isChecked();
    }

    public void setStoreVideo(int storevideo) {
        // Only 1 checks the switch; 0 or any other value unchecks it.
        mStoreVideoSW.setChecked(storevideo == 1);

    }

    /**
     * Callbacks raised from this view's click handlers, so they run on the UI thread.
     */
    public interface VideoPublishListener {
        void onBack();

        void onPublish();

        void onTemporaryStorage();

        void onSelectCarInfo();

        void onSelectCarSeries();

        void onSelectLocation();

        void onSelectLabel();

        void onVideoPlay();
    }


    public void setTopicVisibility(int visibility) {
        mCarLabelLL.setVisibility(visibility);
    }

    /**
     * True only when the topic row is both visible and enabled. For example, an enabled row hidden
     * with setTopicVisibility(View.GONE) gives false.
     */
    public boolean getTopicEnable() {
        return (mCarLabelLL.getVisibility() == View.VISIBLE)&&(mCarLabelLL.isEnabled());
    }

    public void setHotFlag(String flagStr){
        // Null or empty input hides the badge. A whitespace-only string is shown, because it is
        // not trimmed.
        if(!TextUtils.isEmpty(flagStr)){
            mHotFlagTV.setText(flagStr);
            mHotFlagTV.setVisibility(View.VISIBLE);
        }else{
            mHotFlagTV.setVisibility(View.GONE);
        }
    }
}
