/*
 * Builds the product list screen on top of BaseWrapListView. It inflates activity_products_mall,
 * sets item spacing and an empty text, and forwards clicks from the top bar and the buy bar to
 * ProductsMallViewInterface. ProductsMallAdapter calls back into this view through onClickAdd,
 * which passes only the bean on to the host. The host pushes state back through
 * setShoppingCartCount and showTips. A fly-to-cart animation moves a copy of a product image to
 * the bottom centre of the screen and then pulses the buy label.
 */
package com.melrilio.autotradercloud.productsmall.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.productsmall.adapter.ProductsMallAdapter;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

/**
 * 商品列表界面View逻辑
 */
public class ProductsMallView extends BaseWrapListView implements ProductsMallAdapter.ProductsMallAdapterInterface {

    /**
     * Host callbacks; every listener checks it for null, so with no host, clicks do nothing.
     */
    private ProductsMallViewInterface mInterface;
    @FindView(R.id.to_buy_LL)
    private LinearLayout mToBuyLL;
    @FindView(R.id.to_buy_TV)
    private TextView mToBuyTV;
    @FindView(2131298082)
    private TopBar mTopBar;
    @FindView(R.id.layout_root)
    private FrameLayout mLayoutRoot;
    @FindView(R.id.tv_discounts_info)
    private TextView mTipsTV;

    public ProductsMallView(Context context, ProductsMallViewInterface viewInterface) {
        super(context, R.layout.activity_products_mall, viewInterface);
        // Stored before initView runs, so the listeners registered there forward to this host.
        this.mInterface = viewInterface;
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        // A 5 dp gap between items, converted to pixels for the current screen density.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(mContext, 5), true, true);
        refreshView.setEmptyText("暂无产品");


        mTopBar.addRightFunction(mContext.getString(R.string.buy_records), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.onBuyRecords();
                }
            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.onBack();
                }
            }
        });
        mToBuyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.onToBuy();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new ProductsMallAdapter(mContext, this);
    }

    @Override
    public void onClickAdd(ImageView image, int startX, int startY, ProductsBean bean) {
        if (mInterface != null) {
            mInterface.onAddToShoppingCart(bean);
        }
    }


    private void startShoppingCartAnim(ImageView image, int startX, int startY) {
        // The copy is added to the root FrameLayout with wrap_content size, so it sits at the
        // top-left and all movement comes from the translation animators.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(image.getDrawable());
        imageView.setLayoutParams(lp);
        mLayoutRoot.addView(imageView);

        //获取终点的的坐标
        int endX = UIUtil.getScreenWidth(mContext) / 2 - image.getWidth() / 2;
        // The end point is the horizontal centre minus half the image width, at the very bottom of
        // the screen; for a 1080 px wide screen and a 200 px image, endX = 540 - 100 = 440.
        int endY = UIUtil.getScreenHeight(mContext);

        double distance = Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));
        // Duration is 0.4 ms per pixel of straight-line distance. From (100, 1000) to (440, 1920):
        // sqrt(340² + 920²) ≈ 980.8, which gives 392 ms.
        final long duration = (long) (0.4f * distance);

        LogUtil.d("xy", "x:" + startX + ",y:" + startY + "----toX:" + endX + ",toY:" + endY + "----" + distance + "----" + duration);

        final AnimatorSet animatorSet = new AnimatorSet();
        // 水平位移
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, "translationX", startX, endX);
        translationX.setDuration(duration);
        // X decelerates while Y accelerates, so the image follows a curved, falling path rather
        // than a straight line.
        translationX.setInterpolator(new DecelerateInterpolator());

        // 垂直位移
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", startY, endY);
        translationY.setDuration(duration);
        translationY.setInterpolator(new AccelerateInterpolator());
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Ending on the Y translation is the signal that the flight is over; the set is
            // cancelled here because the infinite rotation would keep it running forever, and only
            // then is the copy removed.
            @Override
            public void onAnimationEnd(Animator animation) {
                //购物车数量动画
                startShoppingCartCountAnim();

                //停止动画
                animatorSet.cancel();
                //移除视图
                mLayoutRoot.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 旋转
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotation.setDuration(500);
        // Repeats without end, so this animator never finishes the set by itself; it is stopped in
        // the Y listener above.
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new AccelerateInterpolator());

        // y缩放
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.5f, 1f);
        scaleY.setDuration(duration);
        scaleY.setInterpolator(new AccelerateInterpolator());

        // x缩放
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.5f, 1f);
        scaleX.setDuration(duration);
        scaleX.setInterpolator(new AccelerateInterpolator());

        // All five animators start together; translation and scale share one duration.
        animatorSet.play(translationX).with(translationY).with(rotation).with(scaleY).with(scaleX);
        animatorSet.start();
    }

    /**
     * 购物车数量动画
     */
    private void startShoppingCartCountAnim() {
        // Returns silently when the buy label was never bound.
        if (mToBuyTV == null) return;

        // Keyframes 1 → 1.2 → 0.8 → 1 over 200 ms give a quick pop that settles back to normal
        // size.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mToBuyTV, "scaleY", 1f, 1.2f, 0.8f, 1f);
        scaleY.setDuration(200);
        scaleY.setInterpolator(new AccelerateInterpolator());
        scaleY.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mToBuyTV, "scaleX", 1f, 1.2f, 0.8f, 1f);
        scaleX.setDuration(200);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleX.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleY).with(scaleX);
        animatorSet.start();
    }

    public void setShoppingCartCount(int count) {
        // A positive count is shown in brackets, so 3 gives "去购买（3）"; zero or a negative count
        // shows the plain label.
        if (count > 0) {
            mToBuyTV.setText("去购买（" + count + "）");
        } else {
            mToBuyTV.setText("去购买");
        }
    }

    /**
     * 显示提示信息
     */
    public void showTips(boolean show, String msg) {
        // A null message keeps the previous text, but the visibility is still applied.
        if (msg != null) {
            mTipsTV.setText(msg);
        }
        mTipsTV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface ProductsMallViewInterface extends BaseWrapListView.WrapListInterface {
        /**
         * 添加到购物车
         */
        void onAddToShoppingCart(ProductsBean bean);

        void onBack();

        void onBuyRecords();

        void onToBuy();
    }
}
