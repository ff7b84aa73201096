/*
 * Subclasses supply the text that each node shows.
 */
package com.melrilio.autotradercloud.widget.structure;

/**
 * A node of the organisation breadcrumb (StructureHorizontalScrollView): each node is shown by
 * its name.
 */
public abstract class StructureBean {
    public abstract String getName();
}
