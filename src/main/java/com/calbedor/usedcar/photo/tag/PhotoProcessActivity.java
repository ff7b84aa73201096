/*
 * Runs the photo-editing screen, with a pager of full photos (PhotoAdapter) and a horizontal
 * thumbnail strip (EditAdapter) built from the same path list and kept in step. A thumbnail tap
 * moves the pager, and each page change highlights the matching thumbnail and reapplies the
 * current mode to the new page. mMode is the state they share, and setMode applies it only to the
 * page now shown. Results from the tag text editor go to the current page, and onDestroy empties
 * EffectUtil's static sticker tables.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.tag.sticker.util.EffectUtil;

import java.util.ArrayList;

/**
 * Edits a set of photos before upload: a sticker (sticker mode) or up to three text tags (tag
 * mode) on each, the thumbnails below choosing the page. Save writes the edited photos and posts
 * them as a PHOTO_EDIT PhotoSelectEvent (PhotoAdapter.savePicture). Started with the photo paths
 * in key_data and the first page in key_index.
 */
public class PhotoProcessActivity extends Activity {

    public static final String KEY_DATA = "key_data";
    public static final String KEY_INDEX = "key_index";
    /**
     * Request code of TagEditor's tag text editor.
     */
    private static final int REQUEST_TAG_EDIT = 1010;
    /**
     * The two values of mMode, handed to PhotoAdapter.setMode together with a page position.
     */
    private static final int MODE_STICKER = 0;
    private static final int MODE_TAG = 1;

    private ViewPager mViewPager;
    private PhotoAdapter mPhotoAdapter;
    private EditAdapter mEditAdapter;
    private TextView mTvSticker;
    private TextView mTvTag;
    /**
     * Kept so that onPageSelected can give each newly shown page the mode that was last chosen.
     */
    private int mMode = MODE_STICKER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_process);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(KEY_DATA);
        // Defaults to 0, the first page, when the extra is absent.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);

        mPhotoAdapter = new PhotoAdapter(this);
        mPhotoAdapter.setList(paths);
        mViewPager = (ViewPager) findViewById(R.id.photo_process_pager);
        mViewPager.setAdapter(mPhotoAdapter);

        mEditAdapter = new EditAdapter();
        mEditAdapter.setList(paths);
        mEditAdapter.setOnItemSelectedListener(new EditAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                // Only the pager is moved here; the thumbnail highlight and the mode follow
                // through the page-change listener below.
                mViewPager.setCurrentItem(position);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.photo_process_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mEditAdapter);

        // Registered after both adapters exist, because the callback uses both.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mEditAdapter.setSelected(position);
                mPhotoAdapter.setMode(mMode, position);
            }
        });
        // Page 0 needs no call because the pager starts there, and an index out of range is
        // ignored. For example, index 5 with 3 photos stays on page 0. The listener is already
        // registered, so setCurrentItem also triggers onPageSelected.
        if (index > 0 && index < mPhotoAdapter.getCount()) {
            mViewPager.setCurrentItem(index);
            mEditAdapter.setSelected(index);
        }

        // Both labels must be looked up before the setMode call at the end of onCreate, which sets
        // their selected state.
        mTvSticker = (TextView) findViewById(R.id.photo_process_tv_sticker);
        mTvTag = (TextView) findViewById(R.id.photo_process_tv_tag);
        mTvSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_STICKER);
            }
        });
        mTvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_TAG);
            }
        });
        findViewById(R.id.photo_process_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.photo_process_tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs before finish. Finishing leads to onDestroy, which clears
                // EffectUtil's per-position stickers.
                mPhotoAdapter.savePicture();
                finish();
            }
        });
        // Called last, once the pager and both labels exist, so the sticker label starts
        // highlighted and the first page gets sticker mode.
        setMode(MODE_STICKER);
    }

    /**
     * Exactly one label ends up selected. Other pages pick up the new mode only when they are
     * shown, through onPageSelected.
     */
    private void setMode(int mode) {
        mMode = mode;
        mTvSticker.setSelected(mode == MODE_STICKER);
        mTvTag.setSelected(mode == MODE_TAG);
        mPhotoAdapter.setMode(mode, mViewPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or missing data leaves the tags as they were. The result goes to
        // whichever page is current when it arrives. Missing extras fall back to tag type 0 and
        // mode 1.
        if (requestCode == REQUEST_TAG_EDIT && resultCode == RESULT_OK && data != null) {
            mPhotoAdapter.updateTagInfo(mViewPager.getCurrentItem(),
                    data.getStringExtra(TagEditActivity.KEY_CONTENT),
                    data.getIntExtra(TagEditActivity.KEY_TAG_TYPE, 0),
                    data.getIntExtra(TagEditActivity.KEY_MODE, 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stickers are kept by page position, so the next editing screen must not find these.
        EffectUtil.clear();
    }
}
