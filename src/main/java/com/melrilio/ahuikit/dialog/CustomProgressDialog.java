/*
 * Shows a modal progress dialog with a rotating icon, a message and an optional close button.
 * Views exist only after onCreate, so setIcon, setContent and hasClose change nothing on screen
 * before show. showDialog therefore shows first, while getDialog stores the message and a pending
 * flag that onCreate replays. Close requests from the button or the root layout go to a
 * DialogListener rather than dismissing the dialog.
 */
package com.melrilio.ahuikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;

public class CustomProgressDialog extends Dialog implements View.OnClickListener {

	private ImageView mIVRefresh;
	private TextView mTVContent;
	private ImageButton mIbtnClose;
	private RelativeLayout mrLParent;
	
	private DialogListener mCloseListener;
	private final Context mContext;
	private boolean mApplyPending;
	private String mPendingContent;

	public CustomProgressDialog(Context context) {
		super(context);
		mContext = context;
	}

    public CustomProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
		mContext = context;
    }

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progress_dialog);

		mIbtnClose = (ImageButton) findViewById(R.id.dialog_ibtn_close_progress);
		mIVRefresh = (ImageView) findViewById(R.id.dialog_iv_refresh_progress);
		mTVContent = (TextView) findViewById(R.id.dialog_tv_content_progress);
		mrLParent = (RelativeLayout) findViewById(R.id.home_flayout_main);

		mIbtnClose.setOnClickListener(this);
		mrLParent.setOnClickListener(this);

		// Replays only the default rotating icon and the stored message; hasClose is not replayed
		// here.
		if (mApplyPending) {
			setIcon(true, 0);
			setContent(mPendingContent);
		}
	}

	/**
	 * 弹出dialog
	 * 
	 */
	public static CustomProgressDialog showDialog(Context context, String notice) {
		CustomProgressDialog progressDialog = new CustomProgressDialog(context,
				R.style.dialog_progress_style);
		// context must be an Activity or the cast throws ClassCastException; if it is finishing
		// the dialog is not shown, its views stay null and the calls below have no effect.
		if (!((Activity) context).isFinishing()) {
			progressDialog.show();
		}
		progressDialog.setCancelable(false);
		progressDialog.setIcon(true, 0);
		progressDialog.setContent(notice);
		progressDialog.hasClose(false, null);

		return progressDialog;
	}

	/**
	 * Returned without being shown. Because the views do not exist yet, the icon animation and
	 * message are kept and applied in onCreate on show(); hasClose here only stores the listener.
	 */
	public static CustomProgressDialog getDialog(Context context, String notice) {
		CustomProgressDialog progressDialog = new CustomProgressDialog(context,
				R.style.dialog_progress_style);
		progressDialog.setCancelable(true);
		progressDialog.mApplyPending = true;
		progressDialog.mPendingContent = notice;
		progressDialog.setIcon(true, 0);
		progressDialog.setContent(notice);
		progressDialog.hasClose(false, null);

		return progressDialog;
	}


	/**
	 * 设置动画Icon
	 * 
	 * @param isAnimation 是否播放旋转动画
	 * @param bgId 背景资源，为0时使用默认图标
	 */
	public void setIcon(boolean isAnimation, int bgId) {
		if (mIVRefresh != null) {
			if (isAnimation) {
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_rotate);
				mIVRefresh.startAnimation(animation);
			} else {
				mIVRefresh.clearAnimation();
			}
			// A bgId of 0 falls back to the built-in refresh icon.
			if (bgId != 0) {
				mIVRefresh.setBackgroundResource(bgId);
			} else {
				mIVRefresh.setBackgroundResource(R.drawable.public_popup_refresh_icon);
			}
		}
	}

	/**
	 * 设置显示内容
	 * 
	 */
	public void setContent(String content) {
		if (mTVContent != null) {
			// Null or empty content leaves the current text as it is.
			if (content != null && content.length() != 0) {
				mTVContent.setText(content);
			}
		}
	}

	/**
	 * 是否允许关闭
	 * 
	 */
	public void hasClose(boolean flag, DialogListener listener) {
		// The listener is stored even when the button view does not exist yet; only the visibility
		// change needs the view.
		mCloseListener = listener;
		if (flag) {
			if (mIbtnClose != null) {
				mIbtnClose.setVisibility(View.VISIBLE);
			}
		} else {
			if (mIbtnClose != null) {
				mIbtnClose.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Both the close button and a tap on the root layout only notify the listener; with the
		// null listener that showDialog and getDialog pass, a tap does nothing.
		if (v.getId() == R.id.dialog_ibtn_close_progress) {
			if (null != mCloseListener) {
				mCloseListener.closeRequest();
			}
		}

		if (v.getId() == R.id.home_flayout_main) {
			if (null != mCloseListener) {
				mCloseListener.closeRequest();
			}
		}
	}


	/**
	 * Single callback for close requests; the implementer decides whether to dismiss.
	 */
	public interface DialogListener {
		public void closeRequest();
	}

}
