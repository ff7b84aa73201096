/*
 * Shows a list of local image paths in a ViewPager built in onCreateView, one page per path.
 * setPhotos may come before or after the view exists: the list and start index are stored either
 * way, and a live pager is refreshed at once.
 */
package com.calbedor.usedcar.photo.pick;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of photos (local paths), one per page.
 */
public class ImagePagerFragment extends Fragment {

    /**
     * Final and shared with the adapter, so setPhotos changes what the pager shows in place;
     * getPaths returns this live list.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrentItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewPager = new ViewPager(inflater.getContext());
        mViewPager.setAdapter(new PhotoPagerAdapter());
        // Applies an index stored by an earlier setPhotos call, or 0.
        mViewPager.setCurrentItem(mCurrentItem);
        return mViewPager;
    }

    /**
     * Shows these photos, starting at currentItem.
     */
    public void setPhotos(List<String> photos, int currentItem) {
        paths.clear();
        if (photos != null) {
            paths.addAll(photos);
        }
        mCurrentItem = currentItem;
        if (mViewPager != null) {
            // With the adapter returning POSITION_NONE, this rebuilds every page, so replaced
            // paths show their new images.
            mViewPager.getAdapter().notifyDataSetChanged();
            mViewPager.setCurrentItem(currentItem);
        }
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is tied to the fragment, so loads follow its lifecycle.
            Glide.with(ImagePagerFragment.this).load(new File(paths.get(position))).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone on a data change, so the pager always drops and recreates
            // pages rather than keeping stale images.
            return POSITION_NONE;
        }
    }
}
