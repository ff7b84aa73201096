/*
 * Shows a list of drawable resource images at a fixed w×h size, highlights one selected entry, and
 * reports taps through CameraBInterface. A tap reads the position stored in the view's tag, calls
 * the listener, then calls setSelectPosition, which rebinds every row so the old highlight is
 * cleared and the new one drawn. selectPosition is the state that binding and click handling
 * share.
 */
package com.calbedor.usedcar.photo.camera;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.usedcar.photo.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CameraBAdapter extends RecyclerView.Adapter<CameraBAdapter.ViewHolder> {

	private Context mContext;

	private List<Integer> items;

	private int w;
	private int h;

	/**
	 * -1 means no entry is highlighted, because no adapter position equals it.
	 */
	private int selectPosition = -1;

	/**
	 * The value is stored even when out of range, but a redraw happens only when it is below the
	 * list size; any later rebind still uses the stored value.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		if(null != items && selectPosition < items.size()) {
			notifyDataSetChanged();
		}
	}

	private CameraBInterface mInterface;

	public CameraBAdapter(Context context, List<Integer> list, int w, int h) {
		mContext = context;
		items = list;
		this.w = w;
		this.h = h;
	}

	public void setCameraBInterface( CameraBInterface inte ) {
		mInterface = inte;
	}

	@Override
	public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
		// Inflated without a parent, so the root gets no layout params from the layout file; the
		// next line sets them to w×h.
		View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.ab_activity_camera_b_item, null );
		view.setLayoutParams( new RecyclerView.LayoutParams( w,h ) );
		return new ViewHolder( view );
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position ) {
		// Both branches set an opaque white background, so the selected entry stands out only by
		// its 3-pixel padding and its size grown to w+3 by h+3.
		if(position == selectPosition) {
			holder.ivIcon.setPadding(3,3,3,3);
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(w+3,h+3);
			holder.ivIcon.setLayoutParams(params);
			holder.ivIcon.setBackgroundColor(0xffffffff);
		} else {
			holder.ivIcon.setPadding(0,0,0,0);
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(w,h);
			holder.ivIcon.setLayoutParams(params);
			holder.ivIcon.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// Rebinding a recycled holder overwrites this tag, so a click reports the position of the
		// item currently shown in that view.
		holder.ivIcon.setTag( R.id.tag_camera_b_icon,position );
		holder.ivIcon.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if( mInterface != null && v.getTag( R.id.tag_camera_b_icon ) != null && v.getTag( R.id.tag_camera_b_icon ) instanceof Integer ) {
					int index = (Integer) v.getTag( R.id.tag_camera_b_icon );
					mInterface.onClick( index );
					setSelectPosition(index);
				}
			}
		} );
		// Glide first shows a copy at 20% of the size, then the full image resized to w×h and
		// centre-cropped, with no fade.
		Glide.with( mContext ).load( items.get( position ) ).centerCrop().dontAnimate().thumbnail( 0.2f ).override(w, h).into( holder.ivIcon );
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView ivIcon;

		public ViewHolder( View itemView ) {
			super( itemView );
			ivIcon = (ImageView) itemView.findViewById( R.id.camera_b_item_iv_icon );
		}
	}

	public interface CameraBInterface {
		void onClick( int position );
	}
}
