/*
 * Draws a single car card from a CarCell: photo with optional overlay text and icon, name, a
 * joined info line, tag chips, up to two prices (the second struck through) and a bottom
 * note-and-button area in one of two styles. Every constructor ends in initView, which inflates
 * the layout and finds the child views. setData then shows or hides each part according to which
 * CarCell values are empty. setBtnClickListener stores one listener for both bottom buttons, and
 * setData reapplies it on each bind.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

/**
 * 车源cell
 */
public class CarCellView extends RelativeLayout {
    private Context mContext;

    ATCTextImageView tivImage;
    ImageView ivCarImageIcon;

    TextView tvCarName;
    TextView tvCarInfo;
    FlowLayout flTags;

    LinearLayout llPriceContent;
    TextView tvPrice1;
    TextView tvPrice2;

    View line;

    ConstraintLayout clBottomContent;
    TextView tvNote;
    TextView tvBtn;

    ConstraintLayout clBottomContent2;
    TextView tvNote2;
    TextView tvBtn2;

    /**
     * Shared by tvBtn and tvBtn2; until setBtnClickListener is called it is null, and setData then
     * leaves the buttons' listeners untouched.
     */
    private View.OnClickListener mBtnClickListener;

    public CarCellView(Context context) {
        this(context, null);
    }

    public CarCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = 21)
    public CarCellView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as parent and attaches the layout, so the findViewById lookups
        // below search the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.item_car_card_cell, this);

        tivImage = (ATCTextImageView) findViewById(R.id.tiv_image);
        ivCarImageIcon = (ImageView) findViewById(R.id.iv_car_image_icon);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvCarInfo = (TextView) findViewById(R.id.tv_car_info);
        flTags = (FlowLayout) findViewById(R.id.tv_car_tag);
        llPriceContent = (LinearLayout) findViewById(R.id.ll_price_content);
        tvPrice1 = (TextView) findViewById(R.id.tv_price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        line = findViewById(R.id.v_line1);
        clBottomContent = (ConstraintLayout) findViewById(R.id.cl_bottom);
        tvNote = (TextView) findViewById(R.id.iv_car_note);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
        clBottomContent2 = (ConstraintLayout) findViewById(R.id.cl_bottom2);
        tvNote2 = (TextView) findViewById(R.id.iv_car_note2);
        tvBtn2 = (TextView) findViewById(R.id.tv_btn2);

        // Marks the second price with a strike-through for every car this view shows.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setData(CarCell data) {
        //图片
        ImageLoader.display(mContext, data.getImageUrl(), R.drawable.image_default, tivImage);

        tvCarName.setText(data.getCarName());

        //图片文字
        if (!EmptyUtil.isEmpty(data.getImageText())) {
            tivImage.setText(data.getImageText());
        } else {
            tivImage.setShowText(false);
        }
        //图片图标
        if (data.getImageIcon() > 0) {
            ivCarImageIcon.setImageResource(data.getImageIcon());
        } else {
            ivCarImageIcon.setImageDrawable(null);
        }

        //车型信息
        if (!EmptyUtil.isEmpty(data.getCarInfo())) {
            tvCarInfo.setVisibility(VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (String info : data.getCarInfo()) {
                sb.append(info).append(" | ");
            }
            // Removes the trailing " | " left by the loop; e.g. entries "2018" and "Auto" build
            // "2018 | Auto | " and end as "2018 | Auto". The non-empty check above keeps this from
            // running on an empty builder.
            sb.delete(sb.length() - 3, sb.length());
            tvCarInfo.setText(sb.toString());
        } else {
            tvCarInfo.setVisibility(GONE);
        }

        //标签
        if (!EmptyUtil.isEmpty(data.getTags(0))) {
            flTags.setVisibility(VISIBLE);
            // Old chips are removed before adding, so rebinding does not stack tags from a
            // previous car.
            flTags.removeAllViews();
            for (FlowItem tagData : data.getTags(0)) {
                flTags.addFlowTag(tagData);
            }
        } else {
            flTags.setVisibility(GONE);
        }

        //价格
        if (EmptyUtil.isEmpty(data.getPrice()) && EmptyUtil.isEmpty(data.getPrice2())) {
            llPriceContent.setVisibility(GONE);
        } else {
            llPriceContent.setVisibility(VISIBLE);
            if (!EmptyUtil.isEmpty(data.getPrice())) {
                tvPrice1.setVisibility(VISIBLE);
                tvPrice1.setText(data.getPrice());
            } else {
                tvPrice1.setVisibility(GONE);
            }

            if (!EmptyUtil.isEmpty(data.getPrice2())) {
                tvPrice2.setVisibility(VISIBLE);
                tvPrice2.setText(data.getPrice2());
            } else {
                tvPrice2.setVisibility(GONE);
            }
        }

        //底部note and button
        if (EmptyUtil.isEmpty(data.getNote()) && EmptyUtil.isEmpty(data.getButtonText())) {
            line.setVisibility(GONE);
            clBottomContent.setVisibility(GONE);
            tvBtn.setVisibility(GONE);
            clBottomContent2.setVisibility(GONE);
            tvBtn2.setVisibility(GONE);
        } else {
            // Style 0 uses the first bottom block with the divider line; style 1 uses the second
            // block without it; any other value changes nothing here, leaving the previous
            // visibility.
            switch (data.getBottomStyle()) {
                case 0:
                    line.setVisibility(VISIBLE);
                    clBottomContent.setVisibility(VISIBLE);
                    clBottomContent2.setVisibility(GONE);
                    // Clears text left from an earlier bind before deciding whether a note is
                    // shown.
                    tvNote.setText("");
                    if (!EmptyUtil.isEmpty(data.getNote())) {
                        tvNote.setVisibility(VISIBLE);
                        tvNote.setText(data.getNote());
                    } else {
                        tvNote.setVisibility(GONE);
                    }

                    if (!EmptyUtil.isEmpty(data.getButtonText())) {
                        tvBtn.setVisibility(VISIBLE);
                        tvBtn.setText(data.getButtonText());
                    } else {
                        tvBtn.setVisibility(GONE);
                    }

                    if (mBtnClickListener != null) {
                        tvBtn.setOnClickListener(mBtnClickListener);
                    }
                    break;
                case 1:
                    line.setVisibility(GONE);
                    clBottomContent.setVisibility(GONE);
                    clBottomContent2.setVisibility(VISIBLE);
                    tvNote2.setText("");
                    if (!EmptyUtil.isEmpty(data.getNote())) {
                        tvNote2.setVisibility(VISIBLE);
                        tvNote2.setText(data.getNote());
                    } else {
                        tvNote2.setVisibility(GONE);
                    }

                    if (!EmptyUtil.isEmpty(data.getButtonText())) {
                        tvBtn2.setVisibility(VISIBLE);
                        tvBtn2.setText(data.getButtonText());
                    } else {
                        // Unlike style 0, a missing button here is INVISIBLE rather than GONE, so
                        // it still takes up its space in the second block.
                        tvBtn2.setVisibility(View.INVISIBLE);
                    }

                    if (mBtnClickListener != null) {
                        tvBtn2.setOnClickListener(mBtnClickListener);
                    }
                    break;
            }
        }

    }

    /**
     * Applies the listener to both buttons at once and keeps it, so each later setData reattaches
     * it to the button of whichever style it shows.
     */
    public void setBtnClickListener(@NonNull OnClickListener listener) {
        mBtnClickListener = listener;
        if (tvBtn != null) {
            tvBtn.setOnClickListener(mBtnClickListener);
        }

        if (tvBtn2 != null) {
            tvBtn2.setOnClickListener(mBtnClickListener);
        }
    }
}
