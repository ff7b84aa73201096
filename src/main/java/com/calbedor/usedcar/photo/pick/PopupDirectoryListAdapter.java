/*
 * Feeds a list view with one row per photo folder, binding each PhotoDirectory's name, photo count
 * and cover image into a photo_directory_item row. The list is held by reference, not copied, so
 * the caller owns it and must call notifyDataSetChanged after changing it. Rows are recycled:
 * getView inflates only when no old row is passed in, then overwrites every field of the row.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.entity.PhotoDirectory;

import java.io.File;
import java.util.List;

/**
 * Rows of photo folders: cover, name and number of photos.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhotoDirectory> directories;

    public PopupDirectoryListAdapter(Context context, List<PhotoDirectory> directories) {
        mContext = context;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a folder if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_directory_item, parent, false);
        }
        PhotoDirectory directory = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.photo_dir_iv_cover);
        TextView name = (TextView) convertView.findViewById(R.id.photo_dir_tv_name);
        TextView count = (TextView) convertView.findViewById(R.id.photo_dir_tv_count);
        name.setText(directory.getName());
        count.setText(mContext.getString(R.string.__picker_image_count, directory.getPhotos().size()));
        if (directory.getCoverPath() != null) {
            Glide.with(mContext).load(new File(directory.getCoverPath())).into(cover);
        } else {
            // Clears the cover so that a recycled row never keeps the image of the folder it
            // showed before.
            cover.setImageDrawable(null);
        }
        return convertView;
    }
}
