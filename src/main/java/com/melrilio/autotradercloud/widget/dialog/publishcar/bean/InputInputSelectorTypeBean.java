/*
 * Because it extends the text-box bean, it declares column and data again instead of inheriting
 * them from InputSelecterTypeBean. Its entries use that class's option type.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.bean;

import java.util.List;

/**
 * Text box with quick picks under it: a text box control plus the options and their number of
 * grid columns.
 */
public class InputInputSelectorTypeBean extends InputInputBoxTypeBean {
    private int column;
    private List<InputSelecterTypeBean.InputSelecterItemBean> data;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public List<InputSelecterTypeBean.InputSelecterItemBean> getData() {
        return data;
    }

    public void setData(List<InputSelecterTypeBean.InputSelecterItemBean> data) {
        this.data = data;
    }
}
