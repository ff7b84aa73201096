/*
 * Shows the device's photo directories in a list and returns the user's pick to the calling
 * activity. MediaStoreHelper loads the directories into a list that is shared with the adapter.
 * The result is set before finish: RESULT_OK with the row's position and directory name when a row
 * is tapped, or result code 1 with no data when cancel is tapped.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.entity.PhotoDirectory;
import com.calbedor.usedcar.photo.pick.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoDirectoryActivity extends FragmentActivity implements View.OnClickListener {


    public static final String KEY_POSITION = "position";
    public static final String KEY_NAME = "name";

    private ListView mLvDirectory;
    private TitleBar mTitleBar;

    /**
     * Created once in onCreate and afterwards only cleared and refilled, so the reference handed
     * to the adapter in initView stays the same.
     */
    private List<PhotoDirectory> directories;
    private PopupDirectoryListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_directory);

        directories = new ArrayList<PhotoDirectory>();
        // The load starts before initView builds the adapter, so the callback checks listAdapter
        // for null. If results arrive first, they are already in the list when the adapter is
        // created.
        MediaStoreHelper.getPhotoDirs(this, new Bundle(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                directories.clear();
                directories.addAll(dirs);
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
        });
        initView();
    }

    private void initView() {
        listAdapter = new PopupDirectoryListAdapter(this, directories);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Cancel returns result code 1, which differs from the default RESULT_CANCELED that the
        // back button leaves.
        mTitleBar.setRight1("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDirectoryActivity.this.setResult(1);
                PhotoDirectoryActivity.this.finish();
            }
        });
        mTitleBar.setRight1Visibility(View.VISIBLE);


        mLvDirectory = (ListView) findViewById(R.id.photo_lv);
        mLvDirectory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position is used directly as an index into directories, which holds only
                // while the list view has no header rows.
                intent.putExtra(KEY_POSITION, position);
                intent.putExtra(KEY_NAME, directories.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mLvDirectory.setAdapter(listAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    public PhotoDirectoryActivity getActivity() {
        return this;
    }
}
