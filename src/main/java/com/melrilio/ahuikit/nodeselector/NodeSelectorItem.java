/*
 * One selector node: a label and an int value fixed at construction, plus a selected flag, which
 * is the only field that can change afterwards.
 */
package com.melrilio.ahuikit.nodeselector;

/**
 * One node of a NodeSelectorView: its label (key), its value and whether it is selected.
 */
public class NodeSelectorItem {
    private String key;
    private int value;
    private boolean selected;

    public NodeSelectorItem(String key, int value, boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
