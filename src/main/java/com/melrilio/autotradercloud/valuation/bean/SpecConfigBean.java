/*
 * Plain serializable data for one spec's configuration: the spec id and its parameter groups, each
 * holding name/value items. There is no logic; the public fields are read and filled directly.
 */
package com.melrilio.autotradercloud.valuation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Configuration of one spec, as groups of named parameters.
 */
public class SpecConfigBean implements Serializable {

    public int specid;
    public List<Group> paramtypeitems;

    public static class Group implements Serializable {
        public String name;
        public List<Item> paramitems;
    }

    /**
     * One parameter row; a value of "-1" marks a group heading in the flattened list.
     */
    public static class Item implements Serializable {
        public String name;
        public String value;

        public Item() {
        }

        public Item(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
