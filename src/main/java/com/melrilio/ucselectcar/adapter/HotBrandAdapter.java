/*
 * Renders a ViewPager page of eight recommended brand slots, each a logo and a name, and reports
 * taps as list indices. The constructor inflates the page views first, then fills them from the
 * brand list. initView keeps the image and text views of the inflated page in fields, and updata
 * writes names and logos into those same fields. Each image has a click handler that passes its
 * slot's index to the registered HotBrandClickListener. The pager gets one page, and the adapter
 * reuses its views instead of creating new ones.
 */
package com.melrilio.ucselectcar.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ucselectcar.R;
import com.melrilio.ucselectcar.bean.MBrandsBean;

import java.util.ArrayList;
import java.util.List;

/** 选品牌页的 推荐品牌 部分的adapter
 */
public class HotBrandAdapter extends PagerAdapter{

    /**
     * Multiplier for a page's starting index in the brand list: page i starts at i*5. Since only
     * page 0 exists, the offset is always 0 and the eight slots map to indices 0 through 7.
     */
    private final int PAGE_SIZE = 5;
    /**
     * Page count, set to 1 in initView and returned by getCount; it also bounds the loops in
     * initView and updata.
     */
    private int mCount;
    /**
     * Inflated page views indexed by pager position. destroyItem detaches them but leaves them in
     * this list, so instantiateItem can reuse the same view.
     */
    public List<View> mListViews;
    private final Activity mContext;
    private final List<MBrandsBean> mBrandBeans;
    /**
     * These point at the slots of the last page inflated by initView. With one page they are that
     * page's views, and updata writes only into them.
     */
    private ImageView mIv1,mIv2,mIv3,mIv4,mIv5,mIv6,mIv7,mIv8;
    private TextView mTxt1,mTxt2,mTxt3,mTxt4,mTxt5,mTxt6,mTxt7,mTxt8;
    /**
     * Must be set through setClickListner before any logo is tapped, because the click handlers
     * call it without a null check.
     */
    private HotBrandClickListener clickListner;

    public HotBrandAdapter(Activity mContext, List<MBrandsBean> hotBrandBeans) {
        this.mContext = mContext;
        this.mBrandBeans = hotBrandBeans;

        // initView has to run first, since updata writes into the views it creates.
        initView();
        updata(mBrandBeans);
    }

    private void initView() {
        //只显示一页，不翻页
        mCount=1;

        mListViews = new ArrayList<View>();
        for (int i = 0; i < mCount; i++) {
            // Inflated with a null parent; instantiateItem attaches the view to the pager later.
            View view = mContext.getLayoutInflater().inflate(R.layout.usc_hotbrand_item, null);

            mIv1= (ImageView) view.findViewById(R.id.iv_1);
            // Final copy of i so the anonymous listeners can capture it. On page 0, tapping iv_3
            // reports 0*5+2 = 2.
            final int index=i;
            mIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE);
                }
            });
            mIv2= (ImageView) view.findViewById(R.id.iv_2);
            mIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+1);
                }
            });

            mIv3= (ImageView) view.findViewById(R.id.iv_3);
            mIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+2);
                }
            });
            mIv4= (ImageView) view.findViewById(R.id.iv_4);
            mIv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+3);
                }
            });
            mIv5= (ImageView) view.findViewById(R.id.iv_5);
            mIv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+4);
                }
            });
            mIv6= (ImageView) view.findViewById(R.id.iv_6);
            mIv6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+5);
                }
            });
            mIv7= (ImageView) view.findViewById(R.id.iv_7);
            mIv7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+6);
                }
            });
            mIv8= (ImageView) view.findViewById(R.id.iv_8);
            mIv8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListner.hotBrandClick(index*PAGE_SIZE+7);
                }
            });

            // Name labels paired in order with iv_1..iv_8; updata sets label k from the same list
            // element as logo k.
            mTxt1 = (TextView) view.findViewById(R.id.txt_1);
            mTxt2 = (TextView) view.findViewById(R.id.txt_2);
            mTxt3 = (TextView) view.findViewById(R.id.txt_3);
            mTxt4 = (TextView) view.findViewById(R.id.txt_4);
            mTxt5 = (TextView) view.findViewById(R.id.txt_5);
            mTxt6 = (TextView) view.findViewById(R.id.txt_6);
            mTxt7 = (TextView) view.findViewById(R.id.txt_7);
            mTxt8 = (TextView) view.findViewById(R.id.txt_8);

            mListViews.add(view);
        }
    }

    /**
     * A null list is ignored. Otherwise the list needs at least eight elements for page 0 (indices
     * 0..7), or get throws IndexOutOfBoundsException before all slots are filled. Names are set
     * first, then ImageLoader loads each logo into its matching image view.
     */
    public void updata(List<MBrandsBean> hotBrandBeans) {
        if(hotBrandBeans==null){
            return;
        }
        for (int i = 0; i < mCount; i++) {
            mTxt1.setText(hotBrandBeans.get(i*PAGE_SIZE).getBrandName());
            mTxt2.setText(hotBrandBeans.get(i*PAGE_SIZE+1).getBrandName());
            mTxt3.setText(hotBrandBeans.get(i*PAGE_SIZE+2).getBrandName());
            mTxt4.setText(hotBrandBeans.get(i*PAGE_SIZE+3).getBrandName());
            mTxt5.setText(hotBrandBeans.get(i*PAGE_SIZE+4).getBrandName());
            mTxt6.setText(hotBrandBeans.get(i*PAGE_SIZE+5).getBrandName());
            mTxt7.setText(hotBrandBeans.get(i*PAGE_SIZE+6).getBrandName());
            mTxt8.setText(hotBrandBeans.get(i*PAGE_SIZE+7).getBrandName());
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE).getBrandLogo(),mIv1);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+1).getBrandLogo(), mIv2);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+2).getBrandLogo(), mIv3);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+3).getBrandLogo(), mIv4);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+4).getBrandLogo(), mIv5);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+5).getBrandLogo(), mIv6);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+6).getBrandLogo(), mIv7);
            ImageLoader.display(mContext,hotBrandBeans.get(i*PAGE_SIZE+7).getBrandLogo(), mIv8);
        }
    }

    /**
     * Removes the page from the pager only; the view stays in mListViews for the next
     * instantiateItem.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mListViews.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Returns the view itself as the page key, which isViewFromObject depends on.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        try {
            // A view that still has a parent is detached first, because adding a view that already
            // has a parent throws IllegalStateException. Any exception is printed, and the view is
            // still returned.
            if(mListViews.get(position).getParent()!=null){
                ((ViewPager) container).removeView(mListViews.get(position));
            }
            ((ViewPager) container).addView(mListViews.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity check works because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState does nothing to match.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }


    public void setClickListner(HotBrandClickListener clickListner) {
        this.clickListner = clickListner;
    }

    /**
     * hotBrandClick receives the list index of the tapped slot. This adapter never calls
     * netWorkRetry.
     */
    public interface HotBrandClickListener {
        public void hotBrandClick(int position);
        void netWorkRetry();
    }


}
