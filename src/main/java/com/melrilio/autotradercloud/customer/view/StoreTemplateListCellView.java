/*
 * Renders one store template card in the template grid: the template image plus a bottom label
 * that shows either the in-use state or the template name. Each constructor inflates the item
 * layout through initView. setCardData is called per bound position to fill the card and to size
 * the image from the screen width, so every card in the two-column grid has the same height.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.bean.StoreTemplateBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class StoreTemplateListCellView extends AbsCardView<StoreTemplateBean> {

    protected RelativeLayout rlInfo;
    protected ImageView ivImage;
    protected UCDrawableTextView tvBottom;
    protected Context mContext;
    /**
     * Set only when the list's interface is a StoreTemplateInterface; otherwise it keeps its
     * earlier value.
     */
    private StoreTemplateView.StoreTemplateInterface mController;

    public StoreTemplateListCellView(Context context) {
        this(context, null);
    }

    public StoreTemplateListCellView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors that call super directly also call initView. The shorter ones chain here,
     * so each instance inflates its layout once.
     */
    public StoreTemplateListCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public StoreTemplateListCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * Cards are reused across positions, so both branches set the color, the drawables and the
     * text. Otherwise a reused card would keep the earlier template's state.
     */
    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wrapListInterface, StoreTemplateBean storeTemplateBean) {
        if (wrapListInterface instanceof StoreTemplateView.StoreTemplateInterface) {
            mController = (StoreTemplateView.StoreTemplateInterface) wrapListInterface;
        }
        ImageLoader.display(mContext, storeTemplateBean.pic, ivImage);
        if (storeTemplateBean.isSelected()) {
            tvBottom.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
            // The selected card gets the theme's first color, an orange circle drawable in the
            // first drawable slot and a fixed in-use label in place of the name.
            tvBottom.setTextDrawables(mContext.getResources().getDrawable(R.drawable.icon_selected_orange_circular), null, null, null);
            tvBottom.setText("正在使用");
        } else {
            tvBottom.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            tvBottom.setTextDrawables(null, null, null, null);
            tvBottom.setText(storeTemplateBean.template_name);
        }
        updateImageLayout();
    }

    /**
     * Inflates into this view itself, then binds the three child views and adds an 8 dp shadow
     * around the info block.
     */
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_store_template_list, this);
        rlInfo = (RelativeLayout) findViewById(R.id.rl_info);
        ivImage = (ImageView) findViewById(R.id.iv_template_image);
        tvBottom = (UCDrawableTextView) findViewById(R.id.tv_bottom);
        UCUIViewUtils.addShadow(rlInfo, UIUtil.dip2px(8), 0.8f, Color.TRANSPARENT);
    }

    private void updateImageLayout() {
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        params.height = getVideoImageHeight();
        ivImage.setLayoutParams(params);
    }

    /**
     * Half the screen width after subtracting (5 dp + 10 dp) on each side. If dip2px gives 15 and
     * 30 on a 1080 px screen, the width is (1080 - 90) / 2 = 495.
     */
    private int getStoreListTemplateListWidth() {
        return (UIUtil.getScreenWidth(ContextProvider.getContext()) - (UIUtil.dip2px(5) + UIUtil.dip2px(10)) * 2) / 2;
    }

    /**
     * The height is the column width times 1.4166666, so 495 becomes (int)701.25 = 701 px.
     */
    private int getVideoImageHeight() {
        return (int) (getStoreListTemplateListWidth() * 1.4166666F);
    }
}
