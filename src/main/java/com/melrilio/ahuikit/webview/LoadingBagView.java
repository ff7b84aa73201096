package com.melrilio.ahuikit.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;

/**
 * A full-screen grey panel that shows one of three states: loading (a spinning refresh image with
 * a label), error (a message that reloads on tap), or a static no-data message. init builds the
 * image, the text and a looping rotation, registers the panel as its own click listener, and
 * starts it hidden. A tap calls refresh, which switches to loading and then notifies the
 * OnClickBackgroundListener so the owner can reload. ongoing shows the same spinner without
 * notifying. showError stops the spin and makes the panel clickable again. showNoData removes the
 * click listener, so later taps no longer reach refresh.
 */
public class LoadingBagView extends LinearLayout implements View.OnClickListener {
	protected ImageView imageView;
	protected TextView textView;
	// 转动动画
	protected Animation rotateAnim;
	// 点击回调
	protected OnClickBackgroundListener onClickBackgroundListener;

	/**
	 * Holds the value last passed to setEnabled, which getEnabled returns.
	 */
	private boolean enabled = true;
	private String refreshingStr = "努力加载中...";
	private String prepareStr = "加载失败，点击屏幕重新加载!";

	public LoadingBagView(Context context) {
		super(context);
		init(context);
	}

	public LoadingBagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);

		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#EEEEEE"));
		setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView = new ImageView(context);
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.network_refresh);

		textView = new TextView(context);
		textView.setLayoutParams(params);
		textView.setTextColor(Color.parseColor("#777777"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// Puts 15dp of space between the image and the label, converted to pixels by dip2px.
		textView.setPadding(0, dip2px(context, 15), 0, 0);
		// Rotates a full turn about the image's own centre every 600 ms, forever, at constant
		// speed because of the linear interpolator.
		rotateAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setDuration(600);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnim.setInterpolator(interpolator);

		this.setOnClickListener(this);
		addView(imageView);
		addView(textView);
		// The panel starts hidden, so the owner must call ongoing, refresh, showError or
		// showNoData to show it.
		gone();

	}

	public void setRefreshingLabel(String labelTxt) {
		refreshingStr = labelTxt;
	}


	public void setPrepareLabel(String prepareLabel) {
		this.prepareStr = prepareLabel;
	}

	@Override
	public void onClick(View v) {
		refresh();
	}

	public void gone() {
		imageView.clearAnimation();
		this.setVisibility(View.GONE);
	}

	public void visible() {
		// Restores the image that showNoData hides.
		if (imageView.getVisibility() != View.VISIBLE)
			imageView.setVisibility(View.VISIBLE);
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			visible();
		} else {
			gone();
		}
	}

	public void showNoData(String content) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(content);
		imageView.setVisibility(View.GONE);
		// With the listener removed, taps on the no-data panel never trigger refresh, even if
		// showError later makes the panel clickable.
		this.setOnClickListener(null);
		this.setVisibility(View.VISIBLE);
	}

	public void setGravityNotifyTxt(int gravity) {
		if (textView != null)
			textView.setGravity(gravity);
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void refresh() {
		// Taps are ignored while loading, until showError makes the panel clickable again.
		this.setClickable(false);
		textView.setVisibility(View.VISIBLE);
		textView.setText(refreshingStr);
		visible();
		imageView.startAnimation(rotateAnim);

		// The listener runs after the UI has switched to loading, so the owner's reload starts
		// with the spinner already showing.
		if (onClickBackgroundListener != null) {
			onClickBackgroundListener.onClickBackground();
		}
	}

	public void showError() {
		showError(prepareStr);
	}

	public void showError(String msg) {
		setVisibility(View.VISIBLE);
		setClickable(true);
		textView.setVisibility(View.VISIBLE);
		textView.setText(msg);
		// Stops the spin but leaves the image visible as a static icon next to the error text.
		imageView.clearAnimation();
	}

	public void ongoing() {
		this.setClickable(false);
		textView.setVisibility(View.VISIBLE);
		textView.setText(refreshingStr);
		visible();
		imageView.startAnimation(rotateAnim);
	}

	/**
	 * Rounds to the nearest pixel. For example, 15 dip at density 1.5 gives 22.5 + 0.5 = 23, and
	 * at density 2.0 it gives 30.5, which truncates to 30.
	 */
	public static int dip2px(Context context, int dipValue) {
		float reSize = context.getResources().getDisplayMetrics().density;
		return (int) ((dipValue * reSize) + 0.5f);
	}

	public void setRefreshingStr(String refreshingStr) {
		this.refreshingStr = refreshingStr;
	}

	public void setPrepareStr(String prepareStr) {
		this.prepareStr = prepareStr;
	}

	public interface OnClickBackgroundListener {
		void onClickBackground();
	}

	public void setOnClickBackgroundListener(
			OnClickBackgroundListener onClickBackgroundListener) {
		this.onClickBackgroundListener = onClickBackgroundListener;
	}
}
