/*
 * Feeds a list of Music items to a ListView, each row being an item_music view whose MusicPlayView
 * is bound to the item at that position. The list is held by reference, so the owner changes it
 * and then calls notifyDataSetChanged. Rows are recycled through the BGMListViewHolder stored as
 * the view's tag, which the fragment's click handler reads back to start playback.
 */
package com.melrilio.atcvideokit.bgm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.bgm.view.MusicPlayView;

import java.util.List;

public class BGMediaListAdapter extends BaseAdapter {
    private List<Music> mMusics;
    private Context mContext;

    public BGMediaListAdapter(Context context, List<Music> list) {
        mMusics = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return mMusics != null ? mMusics.size() : 0;
    }

    @Override
    public Music getItem(int position) {
        return mMusics != null ? mMusics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGMListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BGMListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music, null);
            viewHolder.mMusicPlayView = (MusicPlayView) convertView.findViewById(R.id.music_play_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BGMListViewHolder) convertView.getTag();
        }
        Music Music = getItem(position);
        viewHolder.mMusicPlayView.setMusicMediaInfo(Music);
        return convertView;

    }

    public static class BGMListViewHolder {
        public MusicPlayView mMusicPlayView;
    }
}
