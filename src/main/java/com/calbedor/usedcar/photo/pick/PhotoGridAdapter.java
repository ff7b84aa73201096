/*
 * Binds a folder's photos to a grid of rows, each with a check mark. The selection is kept as its
 * own ordered list, apart from the shown photos, so it persists when setPhotos switches folders. A
 * tap on the image goes to the OnPhotoClickListener. A tap on the check asks the
 * OnItemCheckListener first and toggles only if it agrees. Paths are read out through
 * getSelectedPaths and written back through setSelectedPaths.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.entity.Photo;
import com.calbedor.usedcar.photo.pick.event.OnItemCheckListener;
import com.calbedor.usedcar.photo.pick.event.OnPhotoClickListener;
import com.calbedor.usedcar.photo.pick.event.Selectable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos of one folder with a check mark on each; the selection is kept in the order
 * the photos were picked.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> implements Selectable {

    private final Context mContext;
    private final List<Photo> photos = new ArrayList<>();
    /**
     * The order is the order of picking: a newly checked photo is appended at the end.
     */
    private final List<Photo> selectedPhotos = new ArrayList<>();
    private OnItemCheckListener onItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;

    public PhotoGridAdapter(Context context) {
        mContext = context;
    }

    public void setPhotos(List<Photo> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        onItemCheckListener = listener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        onPhotoClickListener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_picker_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        final Photo photo = photos.get(position);
        Glide.with(mContext).load(new File(photo.getPath())).centerCrop().into(holder.ivPhoto);
        // The mark is recomputed on every bind, so recycled rows never show another photo's state.
        holder.ivCheck.setSelected(isSelected(photo));
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays correct if
                    // rows moved since binding. The last argument is always false here.
                    onPhotoClickListener.onClick(v, holder.getAdapterPosition(), false);
                }
            }
        });
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                boolean isCheck = isSelected(photo);
                // The listener gets the state and count from before the toggle and can refuse it
                // by returning false. Without a listener every toggle goes through.
                boolean allowed = onItemCheckListener == null
                        || onItemCheckListener.OnItemCheck(pos, photo, isCheck, getSelectedItemCount());
                if (allowed) {
                    toggleSelection(photo);
                    // Only this row is rebound to update its mark.
                    notifyItemChanged(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    @Override
    public void toggleSelection(Photo photoFile) {
        // remove returns false when the photo was not selected, so one call either adds or removes
        // it.
        if (!selectedPhotos.remove(photoFile)) {
            selectedPhotos.add(photoFile);
        }
    }

    @Override
    public void clearSelection() {
        selectedPhotos.clear();
    }

    @Override
    public List<Photo> getSelectedPhotos() {
        // Returns the live list, so changes by the caller alter the selection directly.
        return selectedPhotos;
    }

    @Override
    public boolean isSelected(Photo photoFile) {
        return selectedPhotos.contains(photoFile);
    }

    public ArrayList<String> getSelectedPaths() {
        // A fresh list on each call, in pick order, so callers can keep or change it freely.
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    /**
     * Makes the given paths the selection, in their order.
     */
    public void setSelectedPaths(List<String> paths) {
        selectedPhotos.clear();
        if (paths != null) {
            for (String path : paths) {
                // Each path becomes a new Photo with id 0, in the given order; a null list just
                // clears the selection.
                selectedPhotos.add(new Photo(0, path));
            }
        }
        // Rebinds all rows so every check mark is recomputed.
        notifyDataSetChanged();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final ImageView ivCheck;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.photo_item_iv);
            ivCheck = (ImageView) itemView.findViewById(R.id.photo_item_iv_check);
        }
    }
}
