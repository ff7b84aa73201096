/*
 * Previews a directory's photos one page at a time and lets the user toggle each photo in or out
 * of the selection, up to a maximum count. Photos come from the intent, or, when none are passed,
 * from a MediaStoreHelper load that takes the directory at the given index. Selection state lives
 * in two lists: mPathsSelected, received from the caller and edited in place, and mPathCanceled,
 * which collects paths deselected here. The check icon and count badge are refreshed from these
 * lists against the pager's current item. Both lists go back with RESULT_OK on back or done.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.entity.PhotoDirectory;
import com.calbedor.usedcar.photo.pick.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerActivity extends FragmentActivity implements View.OnClickListener {

    public static final String EXTRA_CURRENT_ITEM = "current_item"; // 当前图片位置
    public static final String EXTRA_PHOTOS = "photos"; // 当前目录图片
    public static final String EXTRA_PHOTOS_SELECTED = "photos_seleted"; // 已选图片
    public static final String EXTRA_DIRECTORY_INDEX = "directory_index"; // 目录索引
    public static final String EXTRA_COUNT = "count"; // 可选的最大图片个数


    private int mCurrentItem;
    private ArrayList<String> mPathsSelected; // 已选的图片
    private ArrayList<String> mPathCanceled; // 预览刚删除的图片
    private int mDirectoryIndex; // 目录索引
    private TextView mTvBack;
    private ImageView mIvSelected;
    private TextView mTvDone;
    private TextView mTvNum;// 已选图片数量

    private int maxCount;

    private ImagePagerFragment pagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // With no count extra the limit is 0, so any attempt to select hits the max-count toast,
        // because a size of 0 is already >= 0.
        maxCount = getIntent().getIntExtra(EXTRA_COUNT, 0);
        mCurrentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // This may be null when the extra is absent; isKeyValueEmpty then reports empty and every
        // list edit is skipped.
        mPathsSelected = getIntent().getStringArrayListExtra(EXTRA_PHOTOS_SELECTED);
        List<String> paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        mDirectoryIndex = getIntent().getIntExtra(EXTRA_DIRECTORY_INDEX, 0);
        // This is passed through only to the MediaStoreHelper load, so it has no effect when paths
        // arrive in the intent.
        boolean gif = getIntent().getBooleanExtra("SHOW_GIF", false);

        mPathCanceled = new ArrayList<>();
        pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        if (paths == null || paths.size() <= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("SHOW_GIF", gif);
            MediaStoreHelper.getPhotoDirs(this, bundle,
                    new MediaStoreHelper.PhotosResultCallback() {
                        @Override
                        public void onResultCallback(List<PhotoDirectory> dirs) {
                            // The load reports back later, so the fragment may no longer be
                            // attached. A directory index past the end of the result leaves the
                            // pager empty.
                            if (pagerFragment.isAdded()) {
                                if (!EmptyUtil.isEmpty(dirs)
                                        && mDirectoryIndex < dirs.size()) {
                                    pagerFragment.setPhotos(dirs.get(
                                            mDirectoryIndex).getPhotoPaths(), mCurrentItem);
                                    updateBarValue();
                                }
                            }
                        }
                    });
            initView();
        } else {
            pagerFragment.setPhotos(paths, mCurrentItem);
            // initView must run before updateBarValue, which writes to mIvSelected.
            initView();
            updateBarValue();
        }

        pagerFragment.getViewPager().addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                        // onPageScrolled fires repeatedly during a swipe, so the icon tracks
                        // whichever page getCurrentItem reports at each step.
                        updateBarValue();
                    }

                });
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.photo_pager_tv_back);
        mTvBack.setOnClickListener(this);
        mIvSelected = (ImageView) findViewById(R.id.photo_pager_iv_selected);
        mIvSelected.setOnClickListener(this);
        mTvDone = (TextView) findViewById(R.id.photo_pager_tv_done);
        mTvDone.setOnClickListener(this);
        mTvNum = (TextView) findViewById(R.id.photo_pager_tv_num);
        if (mPathsSelected != null) {
            setNum(mPathsSelected.size());
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same RESULT_OK data as the done button, so the selection edits are kept
        // whichever way the screen is left.
        Intent data = new Intent();
        data.putExtra("SELECTED_PHOTOS", mPathsSelected);
        data.putExtra("CANCELED_PHOTOS", mPathCanceled);
        setResult(RESULT_OK, data);
        finish();
    }

    public void updateBarValue() {
        // isKeyValueEmpty is evaluated first, so the get call is never reached with a missing list
        // or an out-of-range current item.
        if (isKeyValueEmpty() || !mPathsSelected.contains(pagerFragment.getPaths().get(pagerFragment.getViewPager().getCurrentItem()))) {
            mIvSelected.setSelected(false);
        } else {
            mIvSelected.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_pager_iv_selected) {
            // Deselecting removes the current path from the selection and records it in
            // mPathCanceled.
            if (mIvSelected.isSelected()) {// 移除图片
                if (!isKeyValueEmpty()) {
                    mPathsSelected.remove(pagerFragment.getPaths().get(
                            pagerFragment.getViewPager().getCurrentItem()));
                    mPathCanceled.add(pagerFragment.getPaths().get(
                            pagerFragment.getViewPager().getCurrentItem()));
                    setNum(mPathsSelected.size());
                }
            } else {
                if (!isKeyValueEmpty()) {
                    // For example, with maxCount 9 and nine paths selected, the toast shows and
                    // the return skips the icon flip below, leaving it unselected.
                    if (mPathsSelected.size() >= maxCount) {
                        Toast.makeText(
                                this,
                                getString(R.string.__picker_over_max_count_tips,
                                        maxCount), Toast.LENGTH_LONG).show();
                        return;
                    }
                    mPathsSelected
                            .add(pagerFragment.getPaths().get(
                                    pagerFragment.getViewPager().getCurrentItem()));
                    // Reselecting a path that was deselected earlier on this screen takes it back
                    // out of mPathCanceled, so it is not reported as both selected and canceled.
                    mPathCanceled
                            .remove(pagerFragment.getPaths().get(
                                    pagerFragment.getViewPager().getCurrentItem()));
                    setNum(mPathsSelected.size());
                }
            }
            mIvSelected.setSelected(!mIvSelected.isSelected());
        } else if (id == R.id.photo_pager_tv_back) {
            onBackPressed();
        } else if (id == R.id.photo_pager_tv_done) {
            Intent data = new Intent();
            data.putExtra("SELECTED_PHOTOS", mPathsSelected);
            data.putExtra("CANCELED_PHOTOS", mPathCanceled);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void setNum(int num) {
        // The badge replays its animation on every change to a positive count. At zero it becomes
        // INVISIBLE, which keeps its layout space.
        if (num > 0) {
            mTvNum.setText(String.valueOf(num));
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.blue_num_anim));
        } else {
            mTvNum.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isKeyValueEmpty() {
        // True when there is no selection list, no fragment or paths, or the current item is past
        // the end, for example 3 paths and current item 3.
        return mPathsSelected == null
                || pagerFragment == null
                || pagerFragment.getPaths() == null
                || pagerFragment.getPaths().size() <= pagerFragment
                .getViewPager().getCurrentItem();
    }
}
