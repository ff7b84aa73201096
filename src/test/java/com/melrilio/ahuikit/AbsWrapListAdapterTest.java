/*
 * Tests AbsWrapListAdapter's position arithmetic and click routing. One row delegate registered
 * with the delegates manager claims every item as view type 1. The adapter wraps those rows with
 * an optional header at adapter position 0 and an optional bottom row after the last item, so
 * while the header shows, adapter positions run one ahead of data positions. Clicks on bound rows
 * are turned back into data items for AHRefreshLayout.OnItemClickListener in either of its two
 * callback forms, unless the delegate has set its own listener.
 */
package com.melrilio.ahuikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbsWrapListAdapterTest {

    /** A row delegate as the app writes them: one TextView per item, taps go to the list. */
    static class TextDelegate extends AbsAdapterDelegate<List<String>> {
        TextDelegate(Context context) {
            // The 1 here is the view type that getItemViewType reports for every data row in the
            // assertions below.
            super(context, 1, true);
        }

        @Override
        public boolean isForViewType(@NonNull List<String> items, int position) {
            // Claims every position, so this single delegate handles all data rows.
            return true;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new TextView(mContext)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull List<String> items, int position, @NonNull RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    @Test
    public void headerAndBottomWrapTheRowsAndTapsTellTheItem() {
        Context context = RuntimeEnvironment.getApplication();
        // The empty braces subclass the abstract adapter without overriding anything, so all
        // behaviour checked here is the base class's own.
        AbsWrapListAdapter<List<String>> adapter = new AbsWrapListAdapter<List<String>>(context) {
        };
        adapter.getDelegatesManager().addDelegate(new TextDelegate(context));
        adapter.setItems(Arrays.asList("a", "b"));
        adapter.setShowHeader(true);
        adapter.setShowBottom(true);
        // Slot 0 gets the data item and slot 1 the position the listener was given; an array lets
        // the anonymous listener write to it.
        final Object[] clicked = new Object[2];
        adapter.setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                clicked[0] = data;
                clicked[1] = position;
            }
        });

        // Two items plus header plus bottom make 4; the header reports type -1, the bottom -2 and
        // each row the delegate's 1.
        assertEquals(4, adapter.getItemCount());
        assertEquals(-1, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(-2, adapter.getItemViewType(3));

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 1);
        // With the header shown, adapter position 2 is data index 1, so the row binds "b".
        adapter.bindViewHolder(row, 2);
        assertEquals("b", ((TextView) row.itemView).getText().toString());
        row.itemView.performClick();
        assertEquals("b", clicked[0]);
        // The listener gets the data position 1, not the adapter position 2 used for binding.
        assertEquals(1, clicked[1]);

        adapter.setShowHeader(false);
        // Hiding the header drops the count to 3 and moves the first row to adapter position 0;
        // the bottom row stays.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void aListenerOfTheAdapterFormGetsTheAdapterAndTheDataPosition() {
        Context context = RuntimeEnvironment.getApplication();
        AbsWrapListAdapter<List<String>> adapter = new AbsWrapListAdapter<List<String>>(context) {
        };
        adapter.getDelegatesManager().addDelegate(new TextDelegate(context));
        adapter.setItems(Arrays.asList("a", "b"));
        adapter.setShowHeader(true);
        final Object[] clicked = new Object[2];
        adapter.setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AbsWrapListAdapter<?> wrapAdapter, View view, int position) {
                clicked[0] = wrapAdapter;
                // This form of the listener receives the adapter itself and a data position, so
                // indexing getItems with that position yields the tapped item.
                clicked[1] = ((List<?>) wrapAdapter.getItems()).get(position);
            }
        });

        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 1);
        // With the header shown, adapter position 1 is data index 0, hence "a" below.
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals(adapter, clicked[0]);
        assertEquals("a", clicked[1]);
    }

    @Test
    public void aDelegatesOwnClickStaysAndATappedChildWithAnIdIsTheViewTold() {
        final Context context = RuntimeEnvironment.getApplication();
        final Object[] clicked = new Object[2];
        AbsWrapListAdapter<List<String>> adapter = new AbsWrapListAdapter<List<String>>(context) {
        };
        // This delegate's row is a layout holding a checkbox with id 7, and it sets its own click
        // listener on the row only when bound at position 0.
        adapter.getDelegatesManager().addDelegate(new AbsAdapterDelegate<List<String>>(context, 1, true) {
            @Override
            public boolean isForViewType(@NonNull List<String> items, int position) {
                return true;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                LinearLayout row = new LinearLayout(context);
                CheckBox check = new CheckBox(context);
                check.setId(7);
                row.addView(check);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull List<String> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
                if (position == 0) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clicked[0] = "own";
                        }
                    });
                }
            }
        });
        adapter.setItems(Arrays.asList("a", "b"));
        adapter.setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                clicked[0] = data;
                clicked[1] = view;
            }
        });

        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 1);
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        // The delegate's listener set during binding wins over the adapter's: the tap records
        // "own" instead of an item.
        assertEquals("own", clicked[0]);

        // Rebinding the same holder at position 1, where the delegate sets nothing, leaves the
        // adapter's listener on the row even though that view carried the delegate's listener
        // before.
        adapter.bindViewHolder(row, 1);
        View check = row.itemView.findViewById(7);
        check.performClick();
        // A child with an id goes to the same listener, which gets the row's item and the tapped
        // child as the view.
        assertEquals("b", clicked[0]);
        assertSame(check, clicked[1]);
        row.itemView.performClick();
        // A tap on the row itself passes the row view instead.
        assertSame(row.itemView, clicked[1]);
    }
}
