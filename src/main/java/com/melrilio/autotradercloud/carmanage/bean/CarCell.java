/*
 * Defines what a car list row needs: an image URL or drawable icon with text, a name, info lines,
 * two prices, tags, a note and button text. BottomStyle and UseSource hold int constants that mark
 * the values of getBottomStyle and the tags usage argument.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import android.support.annotation.DrawableRes;

import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public interface CarCell {

    @interface BottomStyle {
        int STYLE_NORMAL = 0;
        int STYLE_NOTE = 1;
    }

    @interface UseSource {
        int OTHER = 0;
        int CAR_DETAILS = 1;
    }

    String getImageUrl();

    @DrawableRes
    int getImageIcon();

    String getImageText();

    CharSequence getCarName();

    List<String> getCarInfo();

    String getPrice();

    String getPrice2();

    List<FlowItem> getTags(@UseSource int use);

    @BottomStyle
    int getBottomStyle();

    CharSequence getNote();

    String getButtonText();
}
