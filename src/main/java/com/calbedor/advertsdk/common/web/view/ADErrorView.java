/*
 * Shows a full-size overlay for an error or empty state, drawn by a pluggable IErrorContentView.
 * If the global config supplies no strategy, a built-in tappable text view is used instead.
 * initErrorContentView must run before any show call, since it builds the content view and
 * attaches it as a child. show(type) then lets the strategy react to the state code and shows or
 * collapses this container, with TYPE_HIDE collapsing it. Taps on the default view are forwarded
 * to the caller's OnErrorActionListener.
 */
package com.calbedor.advertsdk.common.web.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

public class ADErrorView extends FrameLayout {

    /**
     * Read from the static AdvertSDKConfig once per instance at construction, so a later config
     * change does not reach views that already exist.
     */
    private IErrorContentView errorContentView = AdvertSDKConfig.sErrorContentView;
    /**
     * Stays null until initErrorContentView runs; both show methods pass it to the strategy as is.
     */
    private View contentView;

    public ADErrorView(Context context) {
        this(context, null);
    }

    public ADErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call asks the strategy for a new view and adds it as another child. A strategy that
     * returns null aborts with a RuntimeException before anything is added.
     */
    public void initErrorContentView(OnErrorActionListener onErrorActionListener){
        if(errorContentView == null){
            errorContentView = new DefaultErrorContentView();
        }
        contentView = errorContentView.getContentView(getContext(),onErrorActionListener);
        if(contentView == null){
            throw new RuntimeException("IErrorContentView 's View getContentView(OnErrorActionListener onErrorActionListener) " +
                    "can not be null ");
        }
        // MATCH_PARENT on both axes with CENTER gravity lets the content fill the overlay, and
        // centres it if it measures smaller.
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(contentView, params);
    }

    /**
     * The strategy sees the code first, then the container's own visibility is set. For example,
     * TYPE_LOADING (2) leaves the container visible and leaves the drawing to the strategy, while
     * TYPE_HIDE (3) collapses both.
     */
    public void show(int type){
        if(errorContentView!=null){
            errorContentView.show(contentView,type);
        }
        if(type == IErrorContentView.TYPE_HIDE){
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes 0, which equals TYPE_ERROR, and always makes the container visible.
     */
    public void show(){
        if(errorContentView!=null){
            errorContentView.show(contentView,0);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Does not call the strategy, so the content view keeps whatever visibility it last had.
     */
    public void hide(){
        setVisibility(View.GONE);
    }

    private static class DefaultErrorContentView implements IErrorContentView{

        private View initView(final Context context){
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.advert_error_text_selector);
            if(colorStateList!=null){
                textView.setTextColor(colorStateList);
            }
            textView.setText("网络异常，请点击重试.");
            return textView;
        }

        @Override
        public View getContentView(Context context, final OnErrorActionListener onErrorActionListener) {
            View parentView = initView(context);
            // The whole text view is the click target. Every tap reports onFailStatusClick and
            // never onNoDataStatusClick, and a null listener makes the tap throw
            // NullPointerException.
            parentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorActionListener.onFailStatusClick(v);
                }
            });
            return parentView;
        }

        @Override
        public void show(View contentView,int type) {
            // Every code other than TYPE_HIDE shows the same fixed text; the default view does not
            // tell error, no-data and loading apart.
            if(type == IErrorContentView.TYPE_HIDE){
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface IErrorContentView {

        /**
         * State codes passed to show; the no-argument show uses 0, the TYPE_ERROR value.
         */
        final int TYPE_ERROR = 0;
        final int TYPE_NO_DATA = 1;
        final int TYPE_LOADING = 2;
        final int TYPE_HIDE = 3;

        View getContentView(Context context, final OnErrorActionListener onErrorActionListener);

        void show(View contentView,int type);

    }

    public interface OnErrorActionListener {
        /**
         * The default strategy calls only this method.
         */
        void onFailStatusClick(View view);

        void onNoDataStatusClick(View view);
    }
}
