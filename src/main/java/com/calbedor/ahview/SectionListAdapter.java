/*
 * Maps a flat list of positions onto sections, where each section takes one header slot followed
 * by its items. The BaseAdapter methods are final and built on that mapping, so subclasses supply
 * only per-section data and views. Every lookup walks the sections from the start and calls
 * getSectionCount and getCount(section) again each time, so those must stay cheap and consistent
 * between calls.
 */
package com.calbedor.ahview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections, each a header row followed by its items, for a SectionListView (which
 * pins the current section's header). A list position is either a section header or an item of
 * one section.
 */
public abstract class SectionListAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCount(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public int getItemViewType(int section, int position) {
        return 0;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionViewType(int section) {
        return 0;
    }

    public int getSectionViewTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        // Each section adds its items plus one header: sections of 2 and 3 items give 3 + 4 = 7
        // positions.
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCount(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // A header position has no item, so it yields null here and -1 as its id below.
        return isSection(position) ? null : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return isSection(position) ? -1 : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSection(position)) {
            return getSectionView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    /** section headers take the types after the item types */
    @Override
    public final int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        if (isSection(position)) {
            // With two item types and one header type, a header gets type 2, which keeps header
            // and item types apart so ListView never recycles one view as the other.
            return getItemViewTypeCount() + getSectionViewType(section);
        }
        return getItemViewType(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value getItemViewType returns, because ListView expects each type to be
        // below this count.
        return getItemViewTypeCount() + getSectionViewTypeCount();
    }

    /** the section that a list position falls in (the last one for a position past the end) */
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is one past the section's last item, so [start, end) holds its header and items;
            // with sections of 2 and 3, position 4 lies in [3, 7) and maps to section 1.
            int end = start + getCount(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // With no sections this gives 0 rather than -1.
        return Math.max(0, getSectionCount() - 1);
    }

    /** the item index within its section, -1 for a header */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCount(i) + 1;
            if (position >= start && position < end) {
                // The header sits at start and gives -1, and the first item gives 0; position 4
                // gives 4 - 3 - 1 = 0.
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    /** the list position of a section's header */
    public int getPositionForSection(int section) {
        int position = 0;
        // Sums the sizes of the sections before it, so a section past the last gives the total
        // count.
        for (int i = 0; i < section && i < getSectionCount(); i++) {
            position += getCount(i) + 1;
        }
        return position;
    }

    public final boolean isSection(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // start is always a header position; once position falls below it, the position was
            // inside an earlier section and so is an item.
            if (position == start) {
                return true;
            } else if (position < start) {
                return false;
            }
            start += getCount(i) + 1;
        }
        return false;
    }
}
