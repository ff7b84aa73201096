/*
 * Supplies the grid of an ExpandBottomMenu. Each cell is built in code as a vertical
 * icon-over-label layout, a subclass fills it in bindButton, and a tap goes to the menu click
 * listener with the holder and its current adapter position. The item count comes from the list
 * given to setButtons, which also refreshes the whole grid, so replacing that list is how the
 * buttons change.
 */
package com.melrilio.ahuikit.expandbottommenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The buttons (icon over text) of an ExpandBottomMenu; subclasses bind each button from the
 * buttons list, and a tap goes to the menu item click listener.
 */
public abstract class ExpandBottomAdapter<T extends List> extends RecyclerView.Adapter<ExpandBottomAdapter.ButtonViewHolder> {

    public interface MenuClickListener {
        /**
         * position is the holder's adapter position at the moment of the tap, not the one it was
         * bound with.
         */
        void onMenuItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    protected final Context mContext;
    private T mButtons;
    private MenuClickListener mMenuClickListener;

    public ExpandBottomAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is stored as given, not copied. Later changes to it show only after another
     * setButtons or a notify call.
     */
    public void setButtons(T buttons) {
        mButtons = buttons;
        notifyDataSetChanged();
    }

    public T getButtons() {
        return mButtons;
    }

    public void setMenuItemClickListener(MenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * Called on every bind with a holder to fill through setImageResource and setText. position
     * runs from 0 to the list size minus one.
     */
    public abstract void bindButton(ButtonViewHolder buttonViewHolder, int position);

    @Override
    public int getItemCount() {
        // A null list means no buttons.
        return mButtons == null ? 0 : mButtons.size();
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Adds 12 dp of padding above and below, which is 36 px on a 3x screen.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(parent.getContext());
        // The icon is a fixed 48 dp square, with the label underneath sized to its text.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ButtonViewHolder(layout, icon, text);
    }

    @Override
    public void onBindViewHolder(@NonNull final ButtonViewHolder holder, int position) {
        bindButton(holder, position);
        // The click listener is set again on every bind. Both the listener and the position are
        // read at tap time, so a listener set after binding still works and moved items report
        // their new place. NO_POSITION, as for a holder being removed, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mMenuClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mMenuClickListener.onMenuItemClick(holder, adapterPosition);
                }
            }
        });
    }

    /**
     * Keeps the icon and label views so subclasses can fill them without knowing the cell's
     * layout.
     */
    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIcon;
        private final TextView mText;

        ButtonViewHolder(View itemView, ImageView icon, TextView text) {
            super(itemView);
            mIcon = icon;
            mText = text;
        }

        public void setImageResource(int resId) {
            mIcon.setImageResource(resId);
        }

        public void setText(CharSequence text) {
            mText.setText(text);
        }
    }
}
