/*
 * Turns the stored groups into one RecyclerView per non-empty group, stacked in the content area,
 * each backed by its own ActionSheetAdapter. bindButtons rebuilds everything from scratch and is
 * rerun by setButtons and setShowMode. It does nothing until initView has found the content area,
 * and initView then fills it. The adapters are kept so that a listener set later reaches every
 * existing group.
 */
package com.melrilio.autotradercloud.widget.actionsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.autotradercloud.market.adapter.ActionSheetAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet of icon buttons (share targets, car actions...). Each inner list of setButtons is
 * one group: a row that scrolls sideways (show mode 0, the default) or a grid of
 * {@link #GRID_COLUMNS} columns (show mode 1). The top area stays hidden unless a subclass fills
 * and shows it.
 */
public class ButtonsActionSheet extends ActionSheet {
    public static final int SHOW_MODE_SCROLL = 0;
    public static final int SHOW_MODE_GRID = 1;
    public static final int GRID_COLUMNS = 4;

    /**
     * Holds the caller's list itself, not a copy, so changes to that list show at the next
     * rebuild.
     */
    private List<List<MultiItem>> mButtons = new ArrayList<>();
    private int mShowMode = SHOW_MODE_SCROLL;
    private ActionSheetAdapter.OnMenuItemClickListener mMenuItemClickListener;
    /**
     * Refilled on every bindButtons so it matches the RecyclerViews now shown.
     */
    private final List<ActionSheetAdapter> mAdapters = new ArrayList<>();

    public ButtonsActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mContentTopLL.setVisibility(View.GONE);
        bindButtons();
    }

    private void bindButtons() {
        if (mContentLL == null) {
            // Before the dialog is created there is no content area, and the data waits in
            // mButtons for initView.
            return;
        }
        mContentLL.removeAllViews();
        // Cleared together with the views, so old adapters no longer get listener updates.
        mAdapters.clear();
        for (List<MultiItem> group : mButtons) {
            if (group == null || group.isEmpty()) {
                continue;
            }
            RecyclerView recyclerView = new RecyclerView(mContext);
            // Any mode other than SHOW_MODE_GRID falls back to the sideways row.
            if (mShowMode == SHOW_MODE_GRID) {
                // For example, a group of 6 fills a first row of 4 and a second row of 2.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_COLUMNS));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }
            ActionSheetAdapter adapter = new ActionSheetAdapter(mContext, group);
            // May be null here; setMenuItemClickListener fills it in later for adapters already
            // built.
            adapter.setOnMenuItemClickListener(mMenuItemClickListener);
            mAdapters.add(adapter);
            recyclerView.setAdapter(adapter);
            mContentLL.addView(recyclerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param buttons groups of buttons; each MultiItem holds the label (title), the action code
     *                (value) and the icon's drawable id as decimal text (logo)
     */
    public void setButtons(List<List<MultiItem>> buttons) {
        // A null argument is stored as an empty list, so the loop and getButtons never see null.
        mButtons = buttons == null ? new ArrayList<List<MultiItem>>() : buttons;
        bindButtons();
    }

    public List<List<MultiItem>> getButtons() {
        return mButtons;
    }

    public void setShowMode(int showMode) {
        mShowMode = showMode;
        bindButtons();
    }

    public void setMenuItemClickListener(ActionSheetAdapter.OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
        for (ActionSheetAdapter adapter : mAdapters) {
            adapter.setOnMenuItemClickListener(listener);
        }
    }
}
