/*
 * A plain data record for one grid menu entry, extending BaseUIProviderData. Its public fields
 * cover icons, labels, the tip badge, ordering, permission flags, and a scheme with JSON
 * parameters.
 */
package com.melrilio.autotradercloud.widget.gridpager.bean;

import android.support.annotation.IntDef;

import com.melrilio.autotradercloud.provider.bean.BaseUIProviderData;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ATCGridItemBean extends BaseUIProviderData {

    public String networkicon;
    public String localicon;
    public String authcode;

    public String menuname;
    public String title;
    public int tiptype;
    public String tempvalue;
    public int hcpmid;
    public String analyticskey;
    public int parentid;
    public String scheme;
    public JsonObject param;
    public int sort;
    public boolean ignore_admin;//无权限时依然显示
    public boolean tip_always_show;//更新时是否需要展示点标

    @IntDef({TipType.NEW, TipType.DOT, TipType.NEW_ENGLISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipType {
        int NEW = 1, DOT = 2, NEW_ENGLISH = 3;
    }
}
