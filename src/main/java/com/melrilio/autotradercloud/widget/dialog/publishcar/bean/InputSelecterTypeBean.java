/*
 * Holds a grid of options for a choice control on top of the shared control fields.
 * InputInputSelectorTypeBean reuses its nested option type for its quick picks.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.bean;

import java.util.List;

/**
 * Single/multi select (and city select) control: the options and the number of grid columns.
 */
public class InputSelecterTypeBean extends InputControlTypeBean {
    /**
     * Grid column count; 0 when it was never set.
     */
    private int column;
    private List<InputSelecterItemBean> data;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public List<InputSelecterItemBean> getData() {
        return data;
    }

    public void setData(List<InputSelecterItemBean> data) {
        this.data = data;
    }

    /** One option: its label (key), its value, and a flag (1: the option opens the city picker). */
    public static class InputSelecterItemBean {
        private String key;
        private String value;
        /**
         * Defaults to 0, and only the value 1 has the meaning given in the comment on this type.
         */
        private int flag;

        public InputSelecterItemBean() {
        }

        /**
         * This form leaves flag at 0, an ordinary option that does not open the city picker.
         */
        public InputSelecterItemBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
