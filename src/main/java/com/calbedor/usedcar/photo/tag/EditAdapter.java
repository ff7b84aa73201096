/*
 * RecyclerView adapter for a strip of image paths that highlights the item at the selected
 * position. Clicks only report a position to OnItemSelectedListener; the highlight moves when the
 * caller then calls setSelected, which rebinds every item.
 */
package com.calbedor.usedcar.photo.tag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择预览
 * EditAdapter
 */
public class EditAdapter extends RecyclerView.Adapter<EditAdapter.ViewHolder> {
    private List<String> list;
    /**
     * Starts at 0, so the first item is highlighted until setSelected is called.
     */
    private int mPosition;  // selected position

    private OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onSelected(int position);
    }


    public EditAdapter() {
        this.list = new ArrayList<>();
    }

    /**
     * The list is created in the constructor and never reassigned, so the null check never skips;
     * an out-of-range position throws from List.remove.
     */
    public void remove(int position){
        if (list != null){
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void add(String path) {
        list.add(path);
        notifyDataSetChanged();
    }


    /**
     * Contents are copied into the adapter's own list; a null argument keeps the current items but
     * still refreshes.
     */
    public void setList(List<String> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // With a null parent, the layout parameters of the XML root are not applied.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_preview_item, null);
        return new ViewHolder(convertView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public FrameLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.image_icon);
            root = (FrameLayout) itemView.findViewById(R.id.layout_root);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        String item = list.get(position);


        ImageLoader.display(viewHolder.ivIcon.getContext(), item, viewHolder.ivIcon);
        // Resetting first clears a highlight left on a recycled view from an earlier binding.
        viewHolder.root.setSelected(false);
        if (mPosition == position) {
            viewHolder.root.setSelected(true);
        }
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time; the selection state is not
                    // changed here.
                    listener.onSelected(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
