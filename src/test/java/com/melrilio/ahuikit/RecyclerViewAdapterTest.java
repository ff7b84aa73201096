/*
 * Checks that RecyclerViewAdapter delivers a long press on a laid-out row to
 * OnItemClickListener.onItemLongClick with that row's position, and does not also fire
 * onItemClick. The list gets a layout manager and is measured and laid out at a fixed 400 by 800,
 * so its three rows exist as child views that can be pressed.
 */
package com.melrilio.ahuikit;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {

    @Test
    public void aLongPressOnARowReachesTheListenerWithItsPosition() {
        // Only getItem, getItemCount and onCreateViewHolder are supplied; binding and the listener
        // wiring come from RecyclerViewAdapter itself.
        RecyclerViewAdapter<RecyclerView.ViewHolder> adapter = new RecyclerViewAdapter<RecyclerView.ViewHolder>() {
            @Override
            public Object getItem(int position) {
                return "row" + position;
            }

            @Override
            public int getItemCount() {
                return 3;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }
        };
        // -1 marks a callback that never ran; index 0 is for taps and index 1 for long presses.
        final int[] pressed = {-1, -1};
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pressed[0] = position;
            }

            @Override
            public void onItemLongClick(View view, int position) {
                pressed[1] = position;
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // RecyclerView attaches no children until it is measured and laid out, so without these
        // two calls getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        list.getChildAt(2).performLongClick();
        // The short-click slot stays -1, so a long press is not also reported as a tap.
        assertEquals(-1, pressed[0]);
        assertEquals(2, pressed[1]);
    }
}
