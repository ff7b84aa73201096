/*
 * Places text tags over a photo in a RelativeLayout and lets the user drag, edit or delete them.
 * When adding is enabled and fewer than three tags exist, a tap released on the overlay records
 * the point and starts TagEditActivity for a result with request code 1010. updateTag then either
 * creates a tag at that point (mode 1) or rewrites the current tag. Each tag is a TagViewLeft or
 * TagViewRight, chosen by whether its text would run past the right screen edge. Its touch
 * listener drags it by rewriting margins and schedules a 500 ms long-press message, and the
 * handler answers that message with an edit/delete popup.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.usedcar.photo.tag.PhotoEditView;
import com.calbedor.usedcar.photo.tag.TagEditActivity;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;
import com.calbedor.usedcar.photo.tag.sticker.util.UIUtils;
import com.calbedor.usedcar.photo.tag.util.FileUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑标签类
 */
public class TagEditor {
    /**
     * 点击图片的x,y坐标
     */
    private float mPointX = 0, mPointY = 0;

    /**
     * Taken from the image view and cast to Activity to start TagEditActivity, so the view must
     * belong to an Activity context.
     */
    private  Context mContext;
    private  ImageView mImageView;
    private  MyImageViewDrawableOverlay mImageOverlay;
    private  RelativeLayout mImageRootLayout;
    private boolean mCanAddTag;  //控制是否能添加标签
    /**
     * Kept in step with tagInfoList: addTagInfo appends to both and the delete callback removes
     * from both. The three-tag limit counts tagInfoList.
     */
    private  List<TagView> tagViews = new ArrayList<TagView>(); //所有标签view
    private  List<TagInfo> tagInfoList = new ArrayList<TagInfo>();//所有标签数据信息
    private TagView mCurrTag;  //当前操作的tagView

    private float xInScreen; //移动时的x坐标
    private float yInScreen;
    /**
     * Despite the name, these hold the previous pointer position, not the original press. Every
     * move resets them after applying the delta, so updateTagViewPosition applies only the step
     * since the last event.
     */
    private float xDownInScreen; //按下时的x坐标
    private float yDownInScreen;
    private float xInView; //相对View的x坐标
    private float yInView;

    /**
     * 屏幕宽度
     */
    private int displayWidth;
    /**
     * Display density, used to turn the 15 dp gap between a tag's anchor point and its view edge
     * into pixels; at density 2 that gap is 30 px.
     */
    private float scale;

    /**
     * 手指按下的 X坐标, 震动抖动5px内不拦截手势
     */
    private float x1;
    private float y1;

    /**
     * 标签文字大小
     */
    private static final int TEXTSIZE = 12;

    /**
     * Adding stays off until setCanAddTag(true), because mCanAddTag starts false.
     */
    public TagEditor(RelativeLayout imageRootLayout, ImageView imageView, MyImageViewDrawableOverlay imageOverlay) {
        init(imageRootLayout, imageView, imageOverlay);
    }

    private void init(RelativeLayout imageRootLayout, ImageView imageView, MyImageViewDrawableOverlay imageOverlay) {
        mImageView = imageView;
        mImageOverlay = imageOverlay;
        mContext = mImageView.getContext();
        mImageRootLayout = imageRootLayout;
        // Screen width is cached and serves as both the horizontal and the vertical drag bound in
        // updateTagViewPosition.
        displayWidth = UIUtil.getScreenWidth(mContext);
        scale = mContext.getResources().getDisplayMetrics().density;
        // Only ACTION_UP is handled. The release point is stored even when adding is disabled, and
        // returning false lets the overlay's own onTouchEvent see every event too.
        mImageOverlay.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mPointX = event.getX();
                        mPointY = event.getY();
                        if (mCanAddTag) {
                            // The limit test compares for exactly three.
                            if (tagInfoList.size() == 3) {
                                Toast.makeText(mContext, "一张图片最多只能添加3个标签", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(mContext, TagEditActivity.class);
                                // Mode 1 matches the value updateTag treats as creating a new tag
                                // at mPointX/mPointY.
                                intent.putExtra("key_mode", 1);
                                // Pre-selects the type of the tag touched last, if there is one.
                                if (null != mCurrTag && null != mCurrTag.getData()) {
                                    intent.putExtra("key_tag_type", mCurrTag.getData().tagType);
                                }
                                ((Activity) mContext).startActivityForResult(intent, 1010);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 是否能添加标签
     *
     * @param canAddTag
     */
    public void setCanAddTag(boolean canAddTag) {
        mCanAddTag = canAddTag;
    }

    /**
     * 添加或编辑文字标签
     *
     * @param bname
     * @param tagType
     */
    public void updateTag(String bname, int tagType, int mode) {
        // Mode 1 builds a new tag at the last recorded tap. Any other mode renames and retypes
        // mCurrTag in place, and does nothing if no tag is current or it has no data.
        if (mode == 1) {
            editTagInfo(bname, tagType);
        } else if (null != mCurrTag) {
            TagInfo tagInfo = mCurrTag.getData();
            if (null != tagInfo) {
                tagInfo.bname = bname;
                tagInfo.tagType = tagType;
                mCurrTag.updateData(tagInfo);
            }
        }
    }

    //标签可点、不可点
    public void setTagViewEnable(boolean value) {
        for (TagView tagView : tagViews) {
            tagView.setEnabled(value);
        }
    }

    /**
     * 编辑标签信息
     *
     * @param bname
     */
    private void editTagInfo(String bname, int tagType) {
        int screenWidth = UIUtil.getScreenWidth(mContext);
        final TagInfo tagInfo = new TagInfo();
        tagInfo.bid = 2;
        tagInfo.bname = bname;
        tagInfo.tagType = tagType;
        tagInfo.direct = getDirection(tagInfo.bname);
        // Both coordinates are divided by screen width, so y is also a fraction of width; a tap at
        // (540, 270) on a 1080 px screen gives 0.5 and 0.25.
        tagInfo.pic_x = mPointX / (float) screenWidth;
        tagInfo.pic_y = mPointY / (float) screenWidth;

        // The 15 dp offsets put the tag's anchor, 15 dp in from the view's top and its left or
        // right edge, on the tap point. For example, at density 2 a Right tap at (900, 400) on
        // 1080 px gives topMargin 370 and rightMargin 1080 - 900 - 30 = 150.
        switch (tagInfo.direct) {
            case Left:
                tagInfo.leftMargin = (int) (mPointX - scale * 15);
                tagInfo.topMargin = (int) (mPointY - scale * 15);
                tagInfo.rightMargin = 0;
                tagInfo.bottomMargin = 0;
                break;
            case Right:
                tagInfo.leftMargin = 0;
                tagInfo.topMargin = (int) (mPointY - scale * 15);
                tagInfo.rightMargin = screenWidth - (int) mPointX - (int) (scale * 15);
                tagInfo.bottomMargin = 0;
                break;
        }

        addTagInfo(tagInfo);
    }

    /**
     * 添加标签
     */
    private void addTagInfo(final TagInfo tagInfo) {
        // getDirection only yields Left or Right, so one branch assigns tagView.
        TagView tagView = null;
        switch (tagInfo.direct) {
            case Left:
                tagView = new TagViewLeft(mContext, null);
                break;
            case Right:
                tagView = new TagViewRight(mContext, null);
                break;
        }
        // The new tag becomes current, so a following updateTag in a non-create mode edits it.
        mCurrTag = tagView;
        tagView.setData(tagInfo);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
        // Right tags are placed by their margin from the parent's right edge, so leftMargin stays
        // 0 and the view extends leftward from the anchor.
        if (tagInfo.direct == TagInfo.Direction.Right) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        mImageRootLayout.addView(tagView, layoutParams);

        tagView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View tagView, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //延时500ms触发长按编辑弹窗
                        Message message = new Message();
                        // The delayed message carries the touched view; any movement or an early
                        // release removes it before it fires.
                        message.obj = tagView;
                        message.what = 1000;
                        mHandler.sendMessageDelayed(message, 500);
                        //触屏时间
                        time = System.currentTimeMillis();
                        xInView = event.getX();
                        yInView = event.getY();
                        xDownInScreen = event.getRawX();
                        yDownInScreen = event.getRawY() - getStatusBarHeight();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();

                        // x1/y1 keep the press point for the 5 px tap test on release; unlike
                        // xDownInScreen they do not change during the drag.
                        x1 = event.getRawX();
                        y1 = event.getRawY() - getStatusBarHeight();

                        // xDown/yDown stay fixed at the press, while xScreen/yScreen follow the
                        // unclamped pointer; comparing them decides whether the long press is
                        // cancelled.
                        xScreen = xInScreen;
                        yScreen = yInScreen;
                        xDown = xDownInScreen;
                        yDown = yDownInScreen;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        //手指移动的时候更新标签的位置
                        xScreen = xInScreen;
                        yScreen = yInScreen;
                        // Clamps the pointer so the view's top (pointer minus touch offset) stays
                        // at or below 0 and its bottom stays within the layout height plus 186 dp.
                        if (yInScreen - yInView < 0) {
                            yInScreen = yInView;
                        } else if ((yInScreen + tagView.getHeight() - yInView) > (UIUtils.dip2px(mContext, 186) + mImageRootLayout.getHeight())) {
                            yInScreen = UIUtils.dip2px(mContext, 186) + mImageRootLayout.getHeight() - tagView.getHeight() + yInView;
                        }

                        // Applies the delta from the previous event. Storing the clamped position
                        // next makes it the base for the following delta.
                        updateTagViewPosition(tagView, tagInfo);

                        xDownInScreen = xInScreen;
                        yDownInScreen = yInScreen;
                        //位置变化则取消长按弹窗
                        if (xDown != xScreen || yDown != yScreen) {
                            mHandler.removeMessages(1000);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The delta here is zero, because down and every move leave xInScreen
                        // equal to xDownInScreen. The call only reapplies the margin clamps and
                        // layout params.
                        updateTagViewPosition(tagView, tagInfo);
                        //时间 坐标判断是否长按
                        if (xDown != xScreen || yDown != yScreen || System.currentTimeMillis() - time <= 500) {
                            mHandler.removeMessages(1000);
                        }
                        //记录当前View在图片中的位置
                        switch (tagInfo.direct) {
                            case Left:
                                tagInfo.pic_x = (tagView.getLeft() + scale * 15) / displayWidth;
                                tagInfo.pic_y = (tagView.getTop() + scale * 15) / displayWidth;
                                break;
                            case Right:
                                tagInfo.pic_x = (tagView.getRight() - scale * 15) / displayWidth;
                                tagInfo.pic_y = (tagView.getTop() + scale * 15) / displayWidth;
                                break;
                        }
                        // A release within 5 px of the press on both axes returns false and counts
                        // as a tap; a longer drag returns true to consume the release.
                        if (Math.abs(x1 - xInScreen) < 5 && Math.abs(y1 - yInScreen) < 5) {
                            return false;
                        }
                        return true;
                }
                return false;
            }
        });

        tagInfoList.add(tagInfo);
        tagViews.add(tagView);
    }

    /**
     * 移动标签
     *
     * @param tagView
     * @param tagInfo
     */
    private void updateTagViewPosition(View tagView, TagInfo tagInfo) {
        // Shifts margins by the delta, clamps them and replaces the layout params. For example, a
        // Left tag at leftMargin 100 with delta +20 moves to 120; with viewWidth 300 on a 1080 px
        // screen, the largest allowed leftMargin is 780.
        float xMove = xInScreen - xDownInScreen;
        float yMove = yInScreen - yDownInScreen;
        Log.d("sssaaa", "xMove = " + xMove);
        Log.d("sssaaa", "yMove = " + yMove);

        //屏幕宽度即为横向最大值
        int viewWidth = (int) getTagViewWidth(tagInfo.bname);
        switch (tagInfo.direct) {
            case Left:
                tagInfo.leftMargin = (int) (tagInfo.leftMargin + xMove);
                tagInfo.topMargin = (int) (tagInfo.topMargin + yMove);

                //横向不能超出边界1 判断点
                if (tagInfo.leftMargin < 0) {
                    tagInfo.leftMargin = 0;
                }
                //横向不能超出边界2 判断点
                else if ((tagInfo.leftMargin + viewWidth) > displayWidth) {
                    tagInfo.leftMargin = displayWidth - viewWidth;
                }
                break;
            case Right:
                tagInfo.topMargin = (int) (tagInfo.topMargin + yMove);
                // For Right tags the margin counts from the right edge, so moving the finger right
                // shrinks it.
                tagInfo.rightMargin = (int) (tagInfo.rightMargin - xMove);
                //横向不能超出边界1 判断点
                if (tagInfo.rightMargin < 0) {
                    tagInfo.rightMargin = 0;
                }
                //横向不能超出边界2 判断点
                else if ((tagInfo.rightMargin + viewWidth) > displayWidth) {
                    tagInfo.rightMargin = displayWidth - viewWidth;
                }
                break;
        }

        //竖直不能超出边界
        if (tagInfo.topMargin < 0) {
            tagInfo.topMargin = 0;
        } else if (tagInfo.topMargin + tagView.getHeight() > displayWidth) {
            tagInfo.topMargin = displayWidth - tagView.getHeight();
        }

        // A fresh params object drops earlier rules, so ALIGN_PARENT_RIGHT is added again for
        // Right tags.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
        if (tagInfo.direct == TagInfo.Direction.Right) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        tagView.setLayoutParams(layoutParams);
    }

    /**
     * 计算标签的宽度
     *
     * @param content
     * @return
     */
    private float getTagViewWidth(String content) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Text measured at 12 times density pixels, plus 46 dp of padding; 100 px of text at
        // density 2 gives 192 px. getDirection uses 32 dp instead.
        float textWidth = GetTextWidth(content, TEXTSIZE * scale);
        float viewWidth = textWidth + 46f * scale;
        Log.d("sssaaa", "viewWidth = " + viewWidth);
        return viewWidth;
    }

    /**
     * 根据标签名称和点击的位置获得标签的方向
     *
     * @param name
     * @return
     */
    private TagInfo.Direction getDirection(String name) {
        int screenWidth = UIUtil.getScreenWidth(mContext);
        float scale = mContext.getResources().getDisplayMetrics().density;
        float textWidth = GetTextWidth(name, TEXTSIZE * scale);
        float viewWidth = textWidth + 32f * scale;
        // With 100 px of text at density 2 the width is 164: a tap at 900 on 1080 px gives 1064,
        // so Left, while a tap at 950 gives 1114, so Right.
        return mPointX + viewWidth > screenWidth ? TagInfo.Direction.Right : TagInfo.Direction.Left;
    }

    /**
     * 计算文字宽度
     *
     * @param str
     * @param fontSize
     * @return
     */
    private float GetTextWidth(String str, float fontSize) {
        // Only the size is set, so measurement uses the paint's default typeface.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        return textPaint.measureText(str);
    }

    /**
     * 检测的系统状态栏高度就是当前应用往下空出的高度
     */
    private static int statusBarHeight;

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Cached in a static field once found. Zero means not found yet, so a failed lookup is
        // retried on each call and returns 0 meanwhile.
        if (statusBarHeight == 0) {
            try {
                // Reads the platform's internal dimen resource id by reflection, then resolves it
                // to pixels through this context's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs TagEditor.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                final TagView tagView = (TagView) msg.obj;
                if (tagView != null) {
                    mCurrTag = tagView;
                    // Placed 200 px left of the press point and above it by the tag's height plus
                    // 40 dp.
                    PhotoEditView photoView = new PhotoEditView(tagView.getContext());
                    photoView.show((int) (xDown - 200), (int) yDown - tagView.getHeight() - UIUtils.dip2px(mContext, 40));
                    photoView.setEditListener(new PhotoEditView.EditListener() {
                        public void onEdit(View data) {
                            Intent intent = new Intent(mContext, TagEditActivity.class);
                            // Mode 0 sends the result down updateTag's edit path, which changes
                            // mCurrTag, set to this tag just above.
                            intent.putExtra("key_mode", 0);
                            intent.putExtra("key_content", tagView.getData().bname);
                            intent.putExtra("key_tag_type", tagView.getData().tagType);
                            ((Activity) mContext).startActivityForResult(intent, 1010);
                        }

                        @Override
                        public void onDelete(View data) {
                            // Removes the view from the layout and from both lists, keeping them
                            // in step, and clears the current tag.
                            mImageRootLayout.removeView(tagView);
                            tagViews.remove(tagView);
                            tagInfoList.remove(tagView.getData());
                            mCurrTag = null;
                        }
                    });
                }
            }
        }
    };

    private long time = 0; //按下的时间

    /**
     * Latest unclamped touch position, compared exactly with xDown/yDown.
     */
    private float xScreen = 0;
    private float yScreen = 0; //当前触摸位置
    private float xDown = 0;
    private float yDown = 0; //按下的位置

    private void saveImage() {
        // The capture happens now; the file write is posted to mHandler and runs later on its
        // thread.
        final Bitmap croppedImage = getLayoutBitmap(mImageRootLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String jpgName = FileUtil.CACHE_IAMGE_DIR + "/" + FileUtil.getLocalPicturePath();
                FileUtil.saveBitmapToSdCard(croppedImage, jpgName);
            }
        });
    }

    /**
     * 获取布局的bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getLayoutBitmap(View view) {
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the layout take its natural size before it is laid out at the
        // origin and its drawing cache is returned.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


}
