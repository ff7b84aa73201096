/*
 * Represents one selectable option of a grid filter, storing its checked state as the string "1"
 * or "0" and keeping a link to the MultiSection that owns it. Checking goes through the parent
 * section via setChecked, so the section can apply single or multiple selection; the item itself
 * only flips its own flag in changeChecked. Equality is by value, and an item also equals a plain
 * String holding the same value, which MultiSection uses when it looks items up by value.
 */
package com.melrilio.autotradercloud.widget.multiselect;

import android.support.annotation.DrawableRes;

import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

public class MultiItem implements IGridFilterItemBean {
    public MultiSection parent;
    public String title;
    public String subTitle;
    public String value;
    /**
     * Any string other than "1" reads as unchecked in isChecked; the boolean constructors write
     * only "1" or "0".
     */
    public String selected = "0";
    public @DrawableRes int logoRes;
    public String logo;
    public Object tag;
    public Object item;

    public MultiItem() {
    }

    public MultiItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public MultiItem(String title, String subTitle, String value, boolean selected) {
        this.title = title;
        this.value = value;
        this.subTitle = subTitle;
        this.selected = selected ? "1" : "0";
    }

    public MultiItem(String title, String value, boolean selected) {
        this.title = title;
        this.value = value;
        this.selected = selected ? "1" : "0";
    }

    public MultiItem(String title, String value, @DrawableRes int logoRes, Object item) {
        this.title = title;
        this.value = value;
        this.logoRes = logoRes;
        this.item = item;
    }

    public MultiItem(String title, String value, String logo, Object item) {
        this.title = title;
        this.value = value;
        this.logo = logo;
        this.item = item;
    }

    public void setParent(MultiSection section) {
        this.parent = section;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return "1".equals(selected);
    }

    @Deprecated
    public boolean setChecked(boolean checked) {
        if (parent == null) {
            return false;
        }
        parent.checkItem(this);
        return true;
    }

    public boolean setChecked() {
        // Returns false and changes nothing when the item was never added to a section or was
        // removed from one; otherwise the parent toggles or selects it and true is returned.
        if (parent == null) {
            return false;
        }
        parent.checkItem(this);
        return true;
    }

    /**
     * 更新item勾选状态
     */
    protected void changeChecked() {
        // Flips between "1" and "0"; an unexpected value such as "2" counts as unchecked and
        // becomes "1".
        selected = isChecked() ? "0" : "1";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiItem) {
            MultiItem item = (MultiItem) o;
            // Only value is compared, so two items with different titles but the same value are
            // equal; List.remove and indexOf in MultiSection match on this.
            return this.value.equals(item.value);
        } else if (o instanceof String) {
            return this.value.equals(o);
        }
        return super.equals(o);
    }
}
