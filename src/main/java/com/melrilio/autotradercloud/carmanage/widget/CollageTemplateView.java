/*
 * Builds a vertical stack of image rows from a list of one to six picture URLs. mStructureMap
 * gives, for each template type, one entry per row holding that row's column count. onDrawTemplate
 * walks those entries, takes the pictures in order and loads each one into a center-cropped
 * ImageView through ImageLoader. setTemplateData checks the list, uses the smaller of the chosen
 * type and the picture count, and posts the drawing so it runs after layout, when getWidth() is
 * known. The weight and spacing setters only store values for the next draw.
 */
package com.melrilio.autotradercloud.carmanage.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.ahkit.utils.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollageTemplateView extends LinearLayout {
    private static final int TEMPLATE_MAX_SUPPORT_PICS_COUNT = 6;

    private Context mContext;

    /**
     * Height-to-width ratio for full-width rows: a view 1000 px wide gives single-picture rows 750
     * px tall.
     */
    private float mSinglePicWeight = 0.75f;
    /**
     * Height-to-width ratio for each cell of a multi-column row, applied to the cell width rather
     * than the view width.
     */
    private float mMultiPicWeight = 0.75f;

    /**
     * Top margin given to each cell in multi-column rows; full-width rows get no margin.
     */
    private int mVerticalSpace;
    /**
     * Gap between neighboring cells in a row, set as the right margin of every cell but the last.
     */
    private int mHorizontalSpace;

    private int mTemplateType = TemplateType.ONE_PIC_TYPE;
    /**
     * Maps a TemplateType to its rows; the column counts in each entry add up to the type's value,
     * so type n draws exactly n pictures.
     */
    private Map<Integer, int[]> mStructureMap = new HashMap<>();

    public CollageTemplateView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initData();
    }

    public CollageTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initData();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initData() {
        /**
         * mStructureMap
         * {0}:{1}
         * {0}列表代表至少一个item，列表值代表需要占一行的个数，即分几列
         */
        mStructureMap.put(TemplateType.ONE_PIC_TYPE, new int[]{1});
        mStructureMap.put(TemplateType.TWO_PIC_TYPE, new int[]{1, 1});
        mStructureMap.put(TemplateType.THREE_PIC_TYPE, new int[]{1, 2});
        mStructureMap.put(TemplateType.FOUR_PIC_TYPE, new int[]{1, 1, 2});
        mStructureMap.put(TemplateType.FIVE_PIC_TYPE, new int[]{1, 2, 2});
        mStructureMap.put(TemplateType.SIX_PIC_TYPE, new int[]{2, 2, 2});
    }

    /**
     * set template type
     *
     * @param templateType use {@link TemplateType}
     */
    public void setTemplateType(int templateType) {
        mTemplateType = templateType;
    }

    /**
     * set pic's URLs to collage into one template
     *
     * @param pics pics' url
     */
    public void setTemplateData(final List<String> pics) {
        // A null or empty list is rejected before anything is posted.
        if (null == pics || pics.size() == 0) {
            throw new IllegalArgumentException("Pics must have value");
        }
        if (pics.size() > TEMPLATE_MAX_SUPPORT_PICS_COUNT) {
            throw new IllegalArgumentException("More than the maximum number of support");
        }

        // Type SIX with four URLs draws the FOUR layout {1, 1, 2}; a type smaller than the count
        // leaves the extra URLs unshown.
        final int templateType = Math.min(mTemplateType, pics.size());

        // Before layout getWidth() returns 0, which would give every row zero size, so the drawing
        // is posted to run after the view is laid out.
        post(new Runnable() {
            @Override
            public void run() {
                onDrawTemplate(templateType, pics);
            }
        });
    }

    public void setSinglePicWeight(float singlePicWeight) {
        mSinglePicWeight = singlePicWeight;
    }

    public void setMultiPicWeight(float multiPicHWeight) {
        mMultiPicWeight = multiPicHWeight;
    }

    public void setSpace(int horizontalSpace, int verticalSpace) {
        setHorizontalSpace(horizontalSpace);
        setVerticalSpace(verticalSpace);
    }

    public void setVerticalSpace(int verticalSpace) {
        mVerticalSpace = verticalSpace;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        mHorizontalSpace = horizontalSpace;
    }

    private void onDrawTemplate(int templateType, List<String> pics) {
        // Clears the rows of any earlier draw, so repeated calls replace the collage rather than
        // append to it.
        removeAllViews();
        int[] templateStructure = mStructureMap.get(templateType);
        // Starts at -1 and is incremented before each use, so the first cell takes pics.get(0) and
        // indices run on across rows.
        int picIndex = -1;
        for (float itemHorizontalCount : templateStructure) {
            if (itemHorizontalCount == 1) {
                picIndex++;
                // Full-width row whose height is the view width times mSinglePicWeight.
                LinearLayout.LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        (int) (getWidth() * mSinglePicWeight));
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView, params);
                ImageLoader.display(mContext, pics.get(picIndex), imageView);
            } else if (itemHorizontalCount > 1) {
                float itemSpaceCount = itemHorizontalCount - 1;
                // Splits the width left after the gaps evenly: width 1000, three columns and gap
                // 20 give (1000 - 2 * 20) / 3 = 320 px per cell, 240 px tall at weight 0.75.
                int itemWidth = (int) (((float) getWidth()
                        - itemSpaceCount * mHorizontalSpace)
                        / itemHorizontalCount);
                LinearLayout.LayoutParams scrollParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Each multi-column row gets its own horizontal LinearLayout, full width with
                // wrap-content height, so it takes the height of its cells.
                LinearLayout scrollLayout = new LinearLayout(mContext);
                scrollLayout.setOrientation(LinearLayout.HORIZONTAL);
                addView(scrollLayout, scrollParams);
                for (int i = 0; i < itemHorizontalCount; i++) {
                    picIndex++;
                    LinearLayout.LayoutParams params = new LayoutParams(
                            itemWidth,
                            (int) (itemWidth * mMultiPicWeight));
                    // Every cell but the last gets the horizontal gap on its right, and every cell
                    // gets mVerticalSpace above it.
                    if (i < itemSpaceCount) {
                        params.setMargins(0, mVerticalSpace, mHorizontalSpace, 0);
                    } else if (i == itemSpaceCount) {
                        params.setMargins(0, mVerticalSpace, 0, 0);
                    }
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    scrollLayout.addView(imageView, params);

                    ImageLoader.display(mContext, pics.get(picIndex), imageView);
                }
            }
        }
    }

    /**
     * annotation for TemplateType
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TemplateType.ONE_PIC_TYPE,
            TemplateType.TWO_PIC_TYPE,
            TemplateType.THREE_PIC_TYPE,
            TemplateType.FOUR_PIC_TYPE,
            TemplateType.FIVE_PIC_TYPE,
            TemplateType.SIX_PIC_TYPE})
    public @interface TemplateType {
        // Each value is both the number of pictures the template shows and its key in
        // mStructureMap.
        int ONE_PIC_TYPE = 1;
        int TWO_PIC_TYPE = 2;
        int THREE_PIC_TYPE = 3;
        int FOUR_PIC_TYPE = 4;
        int FIVE_PIC_TYPE = 5;
        int SIX_PIC_TYPE = 6;
    }
}
