/*
 * Holds one form component's description: an id, a mode, a control type code and a raw JSON ext
 * object. getTypeBean turns ext into the bean class that matches the control type by converting
 * ext to a string and parsing it with GsonUtil. The result comes back through an unchecked generic
 * return, so the type the caller expects must match the control type.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.bean;

import android.support.annotation.IntDef;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class InputShowComponentBean {

    /**
     * The seven codes 1 to 7 form an IntDef, so lint flags any other int passed to the annotated
     * field, getter or setter.
     */
    @IntDef({InputComponentType.SINGLE_INPUT, InputComponentType.MULTI_INPUT, InputComponentType.SINGLE_SELECT,
            InputComponentType.MULTI_SELECT, InputComponentType.TIME_SELECT,
            InputComponentType.INPUT_OR_SELECT, InputComponentType.CITY_SELECT})
    public @interface InputComponentType {
        int SINGLE_INPUT = 1;
        int MULTI_INPUT = 2;
        int SINGLE_SELECT = 3;
        int MULTI_SELECT = 4;
        //时间选择
        int TIME_SELECT = 5;
        int INPUT_OR_SELECT = 6;
        int CITY_SELECT = 7;
    }

    private String uniqueid;

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Selects which bean getTypeBean builds; the default of 0 matches no case, so it yields null.
     */
    @InputComponentType
    private int controltype;

    @InputComponentType
    public int getControltype() {
        return controltype;
    }

    public void setControltype(@InputComponentType int controltype) {
        this.controltype = controltype;
    }

    private JsonObject ext;

    public JsonObject getExt() {
        return ext;
    }

    public void setExt(JsonObject ext) {
        this.ext = ext;
    }


    /**
     * T is inferred from the caller's assignment, so for example controltype 5 produces an
     * InputTitmeTypeBean, and assigning it to an InputInputBoxTypeBean variable throws
     * ClassCastException at the call site. Returns null when ext is null or controltype is outside
     * 1 to 7. Each call parses ext again, so separate calls return separate objects.
     */
    public <T extends InputControlTypeBean> T getTypeBean() {
        if (this.ext != null) {
            switch (controltype) {
                case InputComponentType.SINGLE_INPUT:
                case InputComponentType.MULTI_INPUT: {
                    Type type = new TypeToken<InputInputBoxTypeBean>() {
                    }.getType();
                    return GsonUtil.fromJson(this.ext.toString(), type);
                }
                case InputComponentType.SINGLE_SELECT:
                case InputComponentType.MULTI_SELECT:
                // City select uses the same selector bean as single and multi select.
                case InputComponentType.CITY_SELECT: {
                    Type type = new TypeToken<InputSelecterTypeBean>() {
                    }.getType();
                    return GsonUtil.fromJson(this.ext.toString(), type);
                }
                case InputComponentType.TIME_SELECT: {
                    Type type = new TypeToken<InputTitmeTypeBean>() {
                    }.getType();
                    return GsonUtil.fromJson(this.ext.toString(), type);
                }
                case InputComponentType.INPUT_OR_SELECT: {
                    Type type = new TypeToken<InputInputSelectorTypeBean>() {
                    }.getType();
                    return GsonUtil.fromJson(this.ext.toString(), type);
                }
            }
        }
        return null;
    }

}
