/*
 * Adds the text-box settings to the shared control fields, and InputInputSelectorTypeBean extends
 * it again to add quick picks. All numbers default to 0, and the strings and the template list to
 * null, until they are set.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.bean;

import java.util.List;

/**
 * Text box control (single or multi line): keyboard type (1 text, 2 number, 3 decimal, 4 VIN
 * code), length limit, placeholder, unit, and the ready-made texts (templates) a multi-line box
 * offers.
 */
public class InputInputBoxTypeBean extends InputControlTypeBean {
    /**
     * Codes 1 to 4 are as listed in the class comment; 0 means the code was never set.
     */
    private int keyboardtype;
    /**
     * Defaults to 0; this class only carries the limit and does not enforce it.
     */
    private int maxlength;
    private String placeholder;
    private String unit;
    private List<Templates> templates;

    public int getKeyboardtype() {
        return keyboardtype;
    }

    public void setKeyboardtype(int keyboardtype) {
        this.keyboardtype = keyboardtype;
    }

    public int getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(int maxlength) {
        this.maxlength = maxlength;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Templates> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Templates> templates) {
        this.templates = templates;
    }

    /**
     * Each template pairs a name with the content text it stands for.
     */
    public static class Templates {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
