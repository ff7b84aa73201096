/*
 * Builds a navigation title bar entirely in code. The constructor sizes the bar from a dimension
 * resource, then initView creates three children: a left LinearLayout (a back key plus one hidden
 * key), a single-line centered title, and a right LinearLayout. The right group holds two
 * FrameLayout slots, each stacking a text key, an image key and a badge, followed by a third text
 * key. Public setters show, relabel, hide or rewire these children afterwards, and each setter
 * checks its child for null first. onMeasure pads the title on one side so its text centers on the
 * whole bar. setRight1Img/setRight2Img swap a slot's text key for its image key and remember the
 * drawable, which getDrawableRight1Icon/getDrawableRight2Icon prefer over the resource id stored
 * by setRight1Icon/setRight2Icon.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.utils.ScreenUtil;

/**
 * 标题栏：左侧返回键及一个功能键，中间标题，右侧最多三个功能键
 */
public class TitleBar extends RelativeLayout {
  private Context mContext;
  /**
   * Horizontal padding in px for every text key. The constructor loads it before initView, so
   * setFunctionKeysStyle applies the resource value rather than 0.
   */
  private int     functionKeysPadding = 0;

  /**
   * Read as dp because setTitleStyle passes COMPLEX_UNIT_DIP. It is applied only once in initView,
   * so changing this field later does not restyle the existing title.
   */
  private int mTitleTextSize           = 18;//dp

  private int mFunctionKeysTextSize    = 15;//dp

  /**
   * Color resource ids, resolved through ContextCompat when a view is styled, not stored as color
   * values.
   */
  private int mTitleTextColorResId        = R.color.aColorGray1;

  private int mFunctionKeysTextColorResId = R.color.aColorBlue;

  private LinearLayout mLlLeft;
  private LinearLayout mLlRight;
  private TextView     mTvTitle;
  private TextView     mTvBack;
  private TextView     mTvLeft1;
  private TextView     mTvRight1;
  private TextView     mTvRight2;
  private TextView     mTvRight3;

  /**
   * Each FrameLayout overlays a text key, an image key and a badge in the same slot of the right
   * group.
   */
  private FrameLayout mRLRight1;
  private FrameLayout mRLRight2;

  private ImageView mImgRight1;
  private ImageView mImgRight2;

  private BadgeView mBadgeRight1;
  private BadgeView mBadgeRight2;

  /**
   * Resource ids recorded by setRight1Icon/setRight2Icon. The value 0 means none was set. The
   * drawable getters use them as a fallback.
   */
  private int mRight1Icon;
  private int mRight2Icon;

  /**
   * Drawables recorded by setRight1Img/setRight2Img. When non-null, they take precedence over the
   * resource ids in the getters.
   */
  private Drawable mDrawableRight1Icon;
  private Drawable mDrawableRight2Icon;

  /**
   * Widths in px of the left and right groups, taken in the latest onMeasure pass.
   */
  int llLeft_w = 0;
  int llright_w = 0;

  public TitleBar(Context context) {
    this(context, null);
  }

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    // Bar height in px; getDimensionPixelOffset truncates the dimension to an int.
    int h = mContext.getResources().getDimensionPixelOffset(R.dimen.title_height);

    functionKeysPadding = mContext.getResources().getDimensionPixelOffset(
        R.dimen.title_btn_padding_vertical);
    setLayoutParams(new RelativeLayout.LayoutParams(
        android.view.ViewGroup.LayoutParams.MATCH_PARENT, h));
    setBackgroundResource(R.drawable.titlebar_bg);
    // Must run after functionKeysPadding is loaded, because setFunctionKeysStyle reads it while
    // styling each key.
    initView();
  }

  private void initView() {
    // The left group fills the bar height and is pinned to the parent's left edge.
    RelativeLayout.LayoutParams father = new RelativeLayout.LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    father.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
    father.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    mLlLeft = new LinearLayout(mContext);
    // The ids are required because the title's LEFT_OF/RIGHT_OF rules reference them. Without
    // them, the title would not be bounded by the groups.
    mLlLeft.setId(R.id.id_ll_left);
    mLlLeft.setLayoutParams(father);
    mTvBack = new TextView(mContext);
    setFunctionKeysStyle(mTvBack);
    // By default the back key shows only the arrow drawable; setBackText or setBackResource
    // replaces it.
    mTvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navbar_return, 0, 0, 0);
    mTvLeft1 = new TextView(mContext);
    setFunctionKeysStyle(mTvLeft1);
    // Hidden until setLeft1 or setLeft1Icon makes it visible.
    mTvLeft1.setVisibility(View.GONE);
    mLlLeft.addView(mTvBack);
    mLlLeft.addView(mTvLeft1);

    mTvTitle = new TextView(mContext);
    setTitleStyle(mTvTitle);

    RelativeLayout.LayoutParams father1 = new RelativeLayout.LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    father1.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
    father1.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    mLlRight = new LinearLayout(mContext);
    mLlRight.setId(R.id.id_ll_right);
    mLlRight.setLayoutParams(father1);

	mRLRight1 = new FrameLayout(mContext);
	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			LayoutParams.MATCH_PARENT);
	// Gravity is set on the FrameLayout's own params; it applies only to a parent that reads
	// FrameLayout params.
	layoutParams.gravity = CENTER_VERTICAL;
	mRLRight1.setLayoutParams(layoutParams);
	mTvRight1 = new TextView(mContext);
	setFunctionKeysStyle(mTvRight1);
	mTvRight1.setVisibility(View.GONE);
	
	mImgRight1 = new ImageView(mContext);
	// The image key has a fixed 42dp width and 5dp side padding, and FIT_CENTER scales the
	// drawable to fit inside that box.
	FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
			ScreenUtil.dip2px(mContext, 42),
			LayoutParams.MATCH_PARENT);
	layoutParams1.gravity = CENTER_VERTICAL;
	mImgRight1.setLayoutParams(layoutParams1);
	mImgRight1.setScaleType(ScaleType.FIT_CENTER);
	mImgRight1.setPadding(ScreenUtil.dip2px(mContext, 5), 0, ScreenUtil.dip2px(mContext, 5), 0);
	mImgRight1.setBackgroundResource(R.drawable.titlebar_tv_click_selector);
	mImgRight1.setVisibility(View.GONE);
	// The badge starts hidden; setBadge1Count shows it for non-empty counts.
	mBadgeRight1 = new BadgeView(mContext);
	
	mBadgeRight1.setBadgeMargin(0, ScreenUtil.dip2px(mContext, 2),
			ScreenUtil.dip2px(mContext, 1), 0);
	mBadgeRight1.setVisibility(View.GONE);
	// Add order is drawing order: the badge, added last, draws above both the text key and the
	// image key.
	mRLRight1.addView(mTvRight1);
	mRLRight1.addView(mImgRight1);
	mRLRight1.addView(mBadgeRight1);
	
	mRLRight2 = new FrameLayout(mContext);
	FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			LayoutParams.MATCH_PARENT);
	layoutParams2.gravity = CENTER_VERTICAL;
	mRLRight2.setLayoutParams(layoutParams2);
	mTvRight2 = new TextView(mContext);
	setFunctionKeysStyle(mTvRight2);
	mTvRight2.setVisibility(View.GONE);
	
	mImgRight2 = new ImageView(mContext);
	FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
			ScreenUtil.dip2px(mContext, 42),
			LayoutParams.MATCH_PARENT);
	layoutParams3.gravity = CENTER_VERTICAL;
	mImgRight2.setLayoutParams(layoutParams3);
	mImgRight2.setScaleType(ScaleType.FIT_CENTER);
	mImgRight2.setPadding(ScreenUtil.dip2px(mContext, 5), 0, ScreenUtil.dip2px(mContext, 5), 0);
	mImgRight2.setBackgroundResource(R.drawable.titlebar_tv_click_selector);
	mImgRight2.setVisibility(View.GONE);
	mBadgeRight2 = new BadgeView(mContext);
	mBadgeRight2.setBadgeMargin(0, ScreenUtil.dip2px(mContext, 2),
			ScreenUtil.dip2px(mContext, 1), 0);
	mBadgeRight2.setVisibility(View.GONE);
	mRLRight2.addView(mTvRight2);
	mRLRight2.addView(mImgRight2);
	mRLRight2.addView(mBadgeRight2);
    
    mTvRight3 = new TextView(mContext);
    setFunctionKeysStyle(mTvRight3);
    mTvRight3.setVisibility(View.GONE);
   
    // Right-group order from left to right: slot 1, slot 2, then the third text key.
    mLlRight.addView(mRLRight1);
    mLlRight.addView(mRLRight2);
    mLlRight.addView(mTvRight3);

    addView(mLlLeft);
    // The title is added between the groups; its position comes from the rules in setTitleStyle,
    // not from add order.
    addView(mTvTitle);
    addView(mLlRight);
  }

  private void setTitleStyle(TextView tv) {
    RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    // CENTER_HORIZONTAL together with LEFT_OF/RIGHT_OF centers the title within the gap between
    // the groups, not within the bar. onMeasure compensates for that.
    titleLp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
    titleLp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
    // 避免标题过长会顶住两边
    titleLp.addRule(LEFT_OF, R.id.id_ll_right);
    titleLp.addRule(RIGHT_OF, R.id.id_ll_left);
    tv.setGravity(Gravity.CENTER);
    tv.setLayoutParams(titleLp);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
    tv.setTextColor(ContextCompat.getColor(mContext, mTitleTextColorResId));
    // The title stays on one line and is cut with an ellipsis at the end when too long.
    tv.setSingleLine();
    tv.setEllipsize(TruncateAt.END);
  }

  private void setFunctionKeysStyle(TextView tv) {
    tv.setGravity(Gravity.CENTER_VERTICAL);
    // Each key fills the bar height, with its text vertically centered.
    tv.setLayoutParams(new RelativeLayout.LayoutParams(
    		LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFunctionKeysTextSize);
    tv.setTextColor(ContextCompat.getColor(mContext, mFunctionKeysTextColorResId));
    tv.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
    // Uses the same press-state background as the image keys.
    tv.setBackgroundResource(R.drawable.titlebar_tv_click_selector);
  }

    //绘制title居中显示，重绘title左右padding
    @Override
    protected void onMeasure(int wms, int hms) {
        // The groups are measured first, so their widths below come from this pass.
        super.onMeasure(wms, hms);
        // Returns early when the children are not built yet.
        if (mLlLeft == null || mLlRight == null || mTvTitle == null) {
            return;
        }
        llLeft_w = mLlLeft.getMeasuredWidth();
        llright_w = mLlRight.getMeasuredWidth();
        // Pads the title on the side of the narrower group by the width difference. Example: left
        // 48 px, right 120 px gives 72 px of left padding. The text then spans 120 px to width−120
        // px and sits centered on the bar. The title was already measured with its previous
        // padding; setPadding requests a new layout when the value changes.
        if (llright_w > llLeft_w) {
            mTvTitle.setPadding(llright_w - llLeft_w, 0, 0, 0);
        } else if (llright_w < llLeft_w) {
            mTvTitle.setPadding(0, 0, llLeft_w - llright_w, 0);
        } else {
            mTvTitle.setPadding(0, 0, 0, 0);
        }
    }

  public void setBackVisibility(int visibility) {
    if (mTvBack != null) {
      mTvBack.setVisibility(visibility);
    }
  }

    public void setLeft1Visibility(int vis) {
        if (mTvLeft1 != null) {
            mTvLeft1.setVisibility(vis);
        }
    }

    public void setRight1Visibility(int vis) {
        if (mTvRight1 != null) {
            mTvRight1.setVisibility(vis);
        }
    }

    public void setRight2Visibility(int vis) {
        if (mTvRight2 != null) {
            mTvRight2.setVisibility(vis);
        }
    }

    public void setRight3Visibility(int vis) {
        if (mTvRight3 != null) {
            mTvRight3.setVisibility(vis);
        }
    }

    public void setBackText(CharSequence text) {
        if (mTvBack != null) {
            mTvBack.setText(text);
            // Clearing the drawables makes the text replace the arrow, not sit beside it.
            mTvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvBack.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
        }
    }

    public void setBackResource(int resId) {
        if (mTvBack != null) {
            // The text is cleared so only the drawable shows; resId 0 removes the drawable too.
            mTvBack.setText("");
            mTvBack.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            mTvBack.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
        }
    }

  public void setBackText(int resid) {
    if (mTvBack != null) {
      mTvBack.setText(resid);
      mTvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvBack.setPadding(functionKeysPadding, 0, functionKeysPadding, 0);
    }
  }

  public void setBackOnClickListener(OnClickListener l) {
    if (mTvBack != null) {
      mTvBack.setOnClickListener(l);
    }
  }

  public void setTitleText(CharSequence title) {
    if (mTvTitle != null) {
      mTvTitle.setText(title);
    }
  }

  public void setTitleText(int resid) {
    if (mTvTitle != null) {
      mTvTitle.setText(resid);
    }
  }

    public void setLeft1Icon(int imgId, OnClickListener l) {
        if (mTvLeft1 != null) {
            // Makes the key visible whether or not it was set before; the icon is drawn at the
            // left of the empty text.
            mTvLeft1.setVisibility(View.VISIBLE);
            mTvLeft1.setText("");
            mTvLeft1.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
            mTvLeft1.setOnClickListener(l);
        }
    }

    public void setLeft1(CharSequence text, OnClickListener l) {
        if (mTvLeft1 != null) {
            mTvLeft1.setVisibility(View.VISIBLE);
            mTvLeft1.setText(text);
            mTvLeft1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvLeft1.setOnClickListener(l);
        }
    }

  public void setRight1Icon(int imgId, OnClickListener l) {
    if (mTvRight1 != null) {
      mTvRight1.setVisibility(View.VISIBLE);
      mTvRight1.setText("");
      mRight1Icon=imgId;
      // The drawable is placed at the right of the empty text. The id is kept for getmRight1Icon
      // and getDrawableRight1Icon.
      mTvRight1.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRight1Icon, 0);
      mTvRight1.setOnClickListener(l);
    }
  }

  public void setRight1Img(Drawable d, OnClickListener l) {
	  if (mTvRight1 != null){
		  // Hides the text key so the image key takes over the slot. mRight1Icon is left as is, so
		  // if d is null the drawable getter falls back to that id.
		  mTvRight1.setVisibility(View.GONE);
		  mTvRight1.setText("");
		  mDrawableRight1Icon=d;
	  }
	  if (mImgRight1 != null) {
			mImgRight1.setVisibility(View.VISIBLE);
			mImgRight1.setOnClickListener(l);
			mImgRight1.setImageDrawable(d);
		}
	  }

  public void setRight1(CharSequence text, OnClickListener l) {
    if (mTvRight1 != null) {
      mTvRight1.setVisibility(View.VISIBLE);
      mTvRight1.setText(text);
      // Removes any drawable left by setRight1Icon; the image key and the stored icon id are
      // untouched.
      mTvRight1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvRight1.setOnClickListener(l);
    }
  }

  public void setRight2Icon(int imgId, OnClickListener l) {
    if (mTvRight2 != null) {
      mTvRight2.setVisibility(View.VISIBLE);
      mTvRight2.setText("");
      mRight2Icon=imgId;
      mTvRight2.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRight2Icon, 0);
      mTvRight2.setOnClickListener(l);
    }
  }
  
  public void setRight2Img(Drawable d, OnClickListener l) {
	  if (mTvRight2 != null){
		  mTvRight2.setVisibility(View.GONE);
		  mTvRight2.setText("");
		  mDrawableRight2Icon=d;
	  }
	  if (mImgRight2 != null) {
			mImgRight2.setVisibility(View.VISIBLE);
			mImgRight2.setOnClickListener(l);
			mImgRight2.setImageDrawable(d);
		}
	  }

  public void setRight2(CharSequence text, OnClickListener l) {
    if (mTvRight2 != null) {
      mTvRight2.setVisibility(View.VISIBLE);
      mTvRight2.setText(text);
      mTvRight2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      mTvRight2.setOnClickListener(l);
    }
  }

  public void setRight3Icon(int imgId, OnClickListener l) {
    if (mTvRight3 != null) {
      mTvRight3.setVisibility(View.VISIBLE);
      mTvRight3.setText("");
      // Unlike slots 1 and 2, no icon id is recorded for this key.
      mTvRight3.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
      mTvRight3.setOnClickListener(l);
    }
  }

	public void setBadge1Count(String count) {
		if (mBadgeRight1 != null) {
			// Null or empty hides the badge; any other string is shown as given.
			if (TextUtils.isEmpty(count)) {
				mBadgeRight1.setVisibility(View.GONE);
			} else {
				mBadgeRight1.setVisibility(View.VISIBLE);
				mBadgeRight1.setBadgeCount(count);
			}
		}
	}
  
	public void setBadge2Count(String count) {
		if (mBadgeRight2 != null) {
			if (TextUtils.isEmpty(count)) {
				mBadgeRight2.setVisibility(View.GONE);
			} else {
				mBadgeRight2.setVisibility(View.VISIBLE);
				mBadgeRight2.setBadgeCount(count);
			}
		}
	}

  public TextView getRight1() {
    return mTvRight1;
  }

	public TextView getRight2() {
    return mTvRight2;
  }

  public TextView getTvTitle() {
    return mTvTitle;
  }

    public TextView getTvBack() {
        return mTvBack;
    }

    public TextView getLeft1() {
        return mTvLeft1;
    }

  public int getmRight1Icon() {
    return mRight1Icon;
  }
  
  public ImageView getImgRight1(){
    return mImgRight1;
  }
  
  public ImageView getImgRight2(){
	    return mImgRight2;
	  }

  public Drawable getDrawableRight1Icon() {
    // A remembered drawable wins. Otherwise a nonzero stored id is loaded from resources on each
    // call. If neither is set, null is returned.
    if(mContext != null && mDrawableRight1Icon==null && mRight1Icon != 0)
      return ContextCompat.getDrawable(mContext, mRight1Icon);
        return mDrawableRight1Icon;
    }

  public Drawable getDrawableRight2Icon() {
    if(mContext != null && mDrawableRight2Icon==null && mRight2Icon != 0)
      return ContextCompat.getDrawable(mContext, mRight2Icon);
        return mDrawableRight2Icon;
    }

  public int getmRight2Icon() {
    return mRight2Icon;
  }
  
  private int dip2px(float dpValue) {
		final float scale = this.getContext().getResources()
				.getDisplayMetrics().density;
		// Rounds to the nearest px. Example: 42dp at density 2.75 gives 115.5 + 0.5 = 116.
		return (int) (dpValue * scale + 0.5f);
	}

	private int px2dip(float pxValue) {
		final float scale = this.getContext().getResources()
				.getDisplayMetrics().density;
		// Rounds to the nearest dp. Example: 100 px at density 3.0 gives 33.33 + 0.5, truncated to
		// 33.
		return (int) (pxValue / scale + 0.5f);
	}

}
