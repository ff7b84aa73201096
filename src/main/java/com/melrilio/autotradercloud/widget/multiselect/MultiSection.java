/*
 * Holds an ordered list of MultiItem options and applies the checking rules: in multiple mode a
 * check toggles one item, in single mode the chosen item ends up checked and every other item in
 * the list is unchecked. Items added through addItem or addFirstItem get this section as parent,
 * which is what lets MultiItem.setChecked route back into checkItem. The list is created lazily,
 * so a new section reports size 0 and returns null from getAll until something is added. Lookups
 * by value rely on MultiItem.equals accepting a String.
 */
package com.melrilio.autotradercloud.widget.multiselect;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiSection {
    public String title;
    public String value;
    public boolean isMultiple;//默认是单选
    private List<MultiItem> items;

    public MultiSection() {
    }

    /**
     * Items passed here are not given this section as parent, so their setChecked returns false
     * unless the parent is set elsewhere.
     */
    public MultiSection(String title, String value, List<MultiItem> items) {
        this.title = title;
        this.value = value;
        this.items = items;
    }

    public void addItem(MultiItem itemContent) {
        if (items == null) {
            items = new ArrayList<>();
        }
        itemContent.setParent(this);
        items.add(itemContent);
    }

    public void addFirstItem(MultiItem itemContent) {
        if (items == null) {
            items = new ArrayList<>();
        }
        itemContent.setParent(this);
        items.add(0, itemContent);
    }

    public void removeItem(MultiItem itemContent) {
        if (items != null) {
            itemContent.setParent(null);
            // List.remove matches by MultiItem.equals, so it drops the first entry with the same
            // value, which may be a different instance from itemContent.
            items.remove(itemContent);
        }
    }

    public int getSize() {
        return ATCEmptyUtil.isEmpty(items) ? 0 : items.size();
    }

    public MultiItem getItem(int index) {
        if (!ATCEmptyUtil.isEmpty(items) && index >= 0 && index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    public List<MultiItem> getAll() {
        // Returns the list held by the section itself, or null if nothing was ever added.
        return items;
    }

    /**
     * 勾选或者反勾选条目，单选时会取消其他条目的勾选
     *
     * @param item 需要勾选的条目
     */
    public void checkItem(MultiItem item) {
        if (isMultiple) {
            item.changeChecked();
        } else {
            if (ATCEmptyUtil.isEmpty(items)) {
                return;
            }
            for (MultiItem itemContent : items) {
                if (itemContent == item) {//注意：用==不用equals
                    // Selecting an item that is already checked in single mode keeps it checked
                    // instead of toggling it off.
                    if (!item.isChecked()) {
                        itemContent.changeChecked();
                    }
                } else {
                    if (itemContent.isChecked()) {
                        itemContent.changeChecked();
                    }
                }
            }
        }
    }

    /**
     * 勾选或者反勾选对应value的数据模型，主要适用于model数据不能获取，这里返回item对象，所以请判定对象是否为null
     */
    public MultiItem checkItem(String value) {
        // Only the first item whose value matches is acted on; when none matches, nothing changes
        // and null comes back.
        MultiItem itemContent = containsItemValue(value);
        if (itemContent == null) {
            return null;
        }
        if (isMultiple) {
            itemContent.changeChecked();
        } else {
            for (MultiItem item : items) {
                if (item == itemContent) {//注意：用==不用equals
                    if (!itemContent.isChecked()) {
                        itemContent.changeChecked();
                    }
                } else {
                    if (item.isChecked()) {
                        item.changeChecked();
                    }
                }
            }
        }
        return itemContent;
    }

    public void clearCheckedItem() {
        if (ATCEmptyUtil.isEmpty(items)) {
            return;
        }
        for (MultiItem item : items) {
            if (item.isChecked()) {
                item.changeChecked();
            }
        }
    }

    public void checkedAll() {
        if (ATCEmptyUtil.isEmpty(items)) {
            return;
        }
        for (MultiItem item : items) {
            if (!item.isChecked()) {
                // In single mode each call unchecks the previous item, so for A, B, C starting
                // unchecked the loop ends with only C checked; in multiple mode all of them end up
                // checked.
                checkItem(item);
            }
        }
    }

    public void resetCheckedFist() {
        if (ATCEmptyUtil.isEmpty(items)) {
            return;
        }
        clearCheckedItem();
        // After clearing, toggling the first item is the same as checking it, leaving only index 0
        // checked in either mode.
        items.get(0).changeChecked();
    }

    public List<MultiItem> getCheckedItems() {
        List<MultiItem> checkedItems = new ArrayList<>();
        if (!EmptyUtil.isEmpty(items)) {
            for (MultiItem item : items) {
                if (item.isChecked()) {
                    checkedItems.add(item);
                }
            }
        }
        return checkedItems;
    }

    public MultiItem containsItemValue(String value) {
        if (items != null && !items.isEmpty()) {
            for (MultiItem item : items) {
                if (item.equals(value)) {
                    return item;
                }
            }
        }
        return null;
    }

    public int indexOf(MultiItem item) {
        if (items == null) {
            return -1;
        } else {
            return items.indexOf(item);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiSection) {
            MultiSection section = (MultiSection) o;
            // Sections compare by title alone, with two null titles counting as equal.
            return this.title == null ? section.title == null : this.title.equals(section.title);
        }
        return super.equals(o);
    }
}
