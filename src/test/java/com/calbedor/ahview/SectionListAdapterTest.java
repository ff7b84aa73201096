/*
 * Tests how SectionListAdapter maps flat list positions, using a two-section fixture. The list
 * puts one header before each section's items, and the assertions check header detection, section
 * and in-section indexes, item lookup and view types.
 */
package com.calbedor.ahview;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SectionListAdapterTest {

    /** two sections: "A" with 2 items, "B" with 1 item */
    private final SectionListAdapter adapter = new SectionListAdapter() {
        private final String[][] items = {{"a1", "a2"}, {"b1"}};

        @Override
        public Object getItem(int section, int position) {
            return items[section][position];
        }

        @Override
        public long getItemId(int section, int position) {
            // Ids stay unique while a section has fewer than 100 items; for example, b1 gets 1 ×
            // 100 + 0 = 100.
            return section * 100 + position;
        }

        @Override
        public int getSectionCount() {
            return items.length;
        }

        @Override
        public int getCount(int section) {
            return items[section].length;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            // Views are never built in this test; only position mapping is checked.
            return null;
        }

        @Override
        public View getSectionView(int section, View convertView, ViewGroup parent) {
            return null;
        }
    };

    @Test
    public void listPositionsMapToSectionHeadersAndItems() {
        // positions: 0 header A, 1 a1, 2 a2, 3 header B, 4 b1
        assertEquals(5, adapter.getCount());
        // Headers are at 0 and at 3, where 3 = 1 header + 2 items of A.
        assertTrue(adapter.isSection(0));
        assertTrue(adapter.isSection(3));
        assertFalse(adapter.isSection(2));
        // Position 2 is a2: section 0, index 1 within its section.
        assertEquals(0, adapter.getSectionForPosition(2));
        assertEquals(1, adapter.getSectionForPosition(3));
        assertEquals(1, adapter.getPositionInSectionForPosition(2));
        // Position 4 maps to section 1, index 0, which is "b1".
        assertEquals("b1", adapter.getItem(4));
        // A section's position is that of its header.
        assertEquals(3, adapter.getPositionForSection(1));
        // a header has the view type after the item types
        assertEquals(1, adapter.getItemViewType(3));
        // Ordinary items use view type 0.
        assertEquals(0, adapter.getItemViewType(4));
    }
}
