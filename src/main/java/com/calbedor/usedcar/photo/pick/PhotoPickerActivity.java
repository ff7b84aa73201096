/*
 * Builds a photo grid for one media-store folder at a time and caps how many photos can be
 * checked. The count on the done button is kept in step by hand: the check listener computes it
 * before the adapter toggles, and a preview result resets it to the returned list's size.
 * PhotoDirectoryActivity picks the folder and PhotoPagerActivity shows the full-screen preview;
 * both answer through onActivityResult. Done sets the activity result, posts a PhotoSelectEvent
 * and then closes.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.entity.Photo;
import com.calbedor.usedcar.photo.pick.entity.PhotoDirectory;
import com.calbedor.usedcar.photo.pick.event.OnItemCheckListener;
import com.calbedor.usedcar.photo.pick.event.OnPhotoClickListener;
import com.calbedor.usedcar.photo.pick.utils.MediaStoreHelper;
import com.melrilio.atclibrary.event.PhotoSelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to MAX_COUNT photos from the media store, folder by folder, with a full-screen
 * preview. Done posts the picked paths as a PhotoSelectEvent (and sets them as the result under
 * SELECTED_PHOTOS).
 */
public class PhotoPickerActivity extends FragmentActivity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_COLUMN = "column";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * Used when the starting intent has no EXTRA_MAX_COUNT; the grid column count defaults to 3
     * the same way.
     */
    public static final int DEFAULT_MAX_COUNT = 9;

    /**
     * Request codes that tell the folder result from the preview result in onActivityResult.
     */
    private static final int REQUEST_DIRECTORY = 1;
    private static final int REQUEST_PREVIEW = 2;

    private int maxCount;
    private boolean showGif;
    /**
     * Index into directories of the folder on screen; starts at 0 and changes only in
     * showDirectory.
     */
    private int directoryIndex;
    private final List<PhotoDirectory> directories = new ArrayList<>();
    private PhotoGridAdapter adapter;
    private TitleBar titleBar;
    private TextView tvDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        int column = getIntent().getIntExtra(EXTRA_COLUMN, 3);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRight1(getString(R.string.__picker_done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        titleBar.setRight1Visibility(View.VISIBLE);

        adapter = new PhotoGridAdapter(this);
        adapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                // Only a new check is refused at the limit; unchecking always goes through.
                // Example: with maxCount 9 and 9 checked, a tenth photo is refused but any checked
                // one can be cleared.
                if (!isCheck && selectedItemCount >= maxCount) {
                    Toast.makeText(PhotoPickerActivity.this,
                            getString(R.string.__picker_over_max_count_tips, maxCount), Toast.LENGTH_LONG).show();
                    return false;
                }
                // The adapter has not toggled yet, so the new count is computed here: with 3
                // checked, a fresh check gives 4 and an uncheck gives 2.
                updateCount(isCheck ? selectedItemCount - 1 : selectedItemCount + 1);
                return true;
            }
        });
        adapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View view, int position, boolean showCamera) {
                Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);
                intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, position);
                intent.putExtra(PhotoPagerActivity.EXTRA_DIRECTORY_INDEX, directoryIndex);
                // The preview gets a snapshot of the current selection, the folder index and the
                // limit; its answer replaces the selection.
                intent.putExtra(PhotoPagerActivity.EXTRA_PHOTOS_SELECTED, adapter.getSelectedPaths());
                intent.putExtra(PhotoPagerActivity.EXTRA_COUNT, maxCount);
                intent.putExtra(EXTRA_SHOW_GIF, showGif);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.photo_picker_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, column));
        recyclerView.setAdapter(adapter);

        tvDirectory = (TextView) findViewById(R.id.photo_picker_tv_dir);
        tvDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PhotoPickerActivity.this, PhotoDirectoryActivity.class),
                        REQUEST_DIRECTORY);
            }
        });
        // Starts at 0, which also disables done until something is checked.
        updateCount(0);

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_GIF, showGif);
        // The grid stays empty until this callback hands over the folder list.
        MediaStoreHelper.getPhotoDirs(this, args, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                directories.clear();
                directories.addAll(dirs);
                // Keeps the current folder when the new list is long enough, else clamps to the
                // last one. An empty list gives -1, which showDirectory ignores.
                showDirectory(Math.min(directoryIndex, directories.size() - 1));
            }
        });
    }

    private void showDirectory(int index) {
        // Out-of-range indexes, including a bad result from the folder page, leave the current
        // folder unchanged.
        if (index < 0 || index >= directories.size()) {
            return;
        }
        directoryIndex = index;
        PhotoDirectory directory = directories.get(index);
        tvDirectory.setText(directory.getName());
        titleBar.setTitleText(directory.getName());
        // Replacing the grid photos keeps the adapter's selection, so picks from other folders
        // stay counted.
        adapter.setPhotos(directory.getPhotos());
    }

    private void updateCount(int count) {
        titleBar.getRight1().setText(getString(R.string.__picker_done_with_count, count, maxCount));
        // Done is enabled only while at least one photo is picked.
        titleBar.getRight1().setEnabled(count > 0);
    }

    private void done() {
        ArrayList<String> paths = adapter.getSelectedPaths();
        Intent data = new Intent();
        // The same list goes into the result and into the event.
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, data);
        // The subscribers tell only PHOTO_EDIT apart: picked photos go out as added photos.
        PhotoSelectEvent event = new PhotoSelectEvent(PhotoSelectEvent.Source.CAMERA_ADD);
        event.setPaths(paths);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or missing data leaves the selection and folder as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DIRECTORY) {
            // A missing position falls back to the first folder.
            showDirectory(data.getIntExtra(PhotoDirectoryActivity.KEY_POSITION, 0));
        } else if (requestCode == REQUEST_PREVIEW) {
            ArrayList<String> selected = data.getStringArrayListExtra(KEY_SELECTED_PHOTOS);
            if (selected != null) {
                // The returned list replaces the selection outright, and the count is reset to its
                // size.
                adapter.setSelectedPaths(selected);
                updateCount(selected.size());
            }
        }
    }
}
