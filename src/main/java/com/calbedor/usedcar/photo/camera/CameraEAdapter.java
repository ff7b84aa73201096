/*
 * Keeps an ordered list of image file paths and shows each as a w×h thumbnail with a close button
 * that removes it. add, remove and setItems change the list and then redraw everything with
 * notifyDataSetChanged. getItems hands out the list object itself, so callers read the current
 * paths directly.
 */
package com.calbedor.usedcar.photo.camera;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.usedcar.photo.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CameraEAdapter extends RecyclerView.Adapter<CameraEAdapter.ViewHolder> {

	private ArrayList<String> items = new ArrayList<>();

	private int w;
	private int h;

	public CameraEAdapter(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public void remove(int position) {
		// An index at or past the end is ignored rather than thrown.
		if(null != items && items.size() > position) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	public void add(String path) {
		// setItems may have stored null, so the list is recreated before adding; getItemCount
		// likewise treats null as zero items.
		if(null == items) {
			items = new ArrayList<>();
		}
		items.add(path);
		notifyDataSetChanged();
	}

	public void setItems(ArrayList<String> list) {
		items = list;
		notifyDataSetChanged();
	}

	public ArrayList<String> getItems() {
		return items;
	}


	@Override
	public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
		View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.ab_activity_camera_e_item, null );
		view.setLayoutParams( new LinearLayout.LayoutParams( w,h ) );
		return new ViewHolder( view );
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position ) {
		holder.ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position this row was bound with; because remove redraws every row,
				// each close button is rebound to its new index afterwards.
				remove(position);
			}
		});
		// Loads a 50% size preview first, then the file scaled to w×h and centre-cropped.
		Glide.with(holder.ivIcon.getContext()).load(items.get(position)).centerCrop().dontAnimate().thumbnail(0.5f).override(w,h).into(holder.ivIcon);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView ivIcon;
		public ImageView ivClose;

		public ViewHolder( View itemView ) {
			super( itemView );
			ivIcon = (ImageView) itemView.findViewById( R.id.camera_e_item_iv_icon );
			ivClose = (ImageView) itemView.findViewById( R.id.camera_e_item_iv_close );
		}
	}
}
