package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.advertsdk.common.universalimageloader.IImageLoadingListener;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;

public class AdvertImageView extends ImageView {
	private static final String TAG = "AdvertImageView";

	private String mUri;

	private Context mContext;

	private IImageLoadingListener listener;

	public AdvertImageView(Context context) {
		super(context);
		mContext = context;
	}

	public AdvertImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public AdvertImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public String getUri() {
		return mUri;
	}

	/**
	 * set image uri
	 * @param uri
	 */
	public void setImageUrl(String uri) {
		// An empty URI keeps the previous mUri and the image already shown.
		if(TextUtils.isEmpty(uri)) {
			return ;
		}
		
		mUri = uri;
		displayImage();
	}

	/**
	 * set image local file path
	 * @param filePath
	 */
	public void setLocalImagePath(String filePath) {
		if(TextUtils.isEmpty(filePath)) {
			return;
		}

		// A path to a missing file is ignored without any callback.
		if(new File(filePath).exists()) {
			mUri = "file://" + filePath;
			displayImage();
		}
	}
	
	/**
	 * set default image as background resource
	 * @param resId
	 */
	public void setDefaultImage(int resId) {
		// Sets the background, unlike the Drawable overload, which sets the image itself.
		setBackgroundResource(resId);
	}
	
	/**
	 * set default image Drawable
	 * @param drawable
	 */
	public void setDefaultImage(Drawable drawable) {
		setImageDrawable(drawable);
	}
	
	
	private void displayImage() {
		if(TextUtils.isEmpty(mUri)) {
			return ;
		}
		
		// The view's tag is set to the URI being loaded.
		setTag(mUri);
		AdvertSDKConfig.getImageLoader().displayImage(mUri, this, listener);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		AdvertSDKConfig.getImageLoader().cancelDisplayTask(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Read by displayImage when a load starts, so set it before calling setImageUrl or
	 * setLocalImagePath.
	 */
	public void setImageLoadingListener(IImageLoadingListener listener) {
		this.listener = listener;
	}

}
