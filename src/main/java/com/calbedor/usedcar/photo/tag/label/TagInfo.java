/*
 * Plain data object for one tag; it is Serializable so it can travel in an Intent or Bundle, and
 * its fields are public and set directly.
 */
package com.calbedor.usedcar.photo.tag.label;

import java.io.Serializable;

/**
 * A text tag on a photo: its text and type, which side its point is on, the point as a fraction
 * of the screen width (pic_x, pic_y) and the margins that place its view.
 */
public class TagInfo implements Serializable {

    public enum Direction {
        Left, Right
    }

    public int bid;
    public String bname;
    public int tagType;
    /**
     * A new tag points left unless set otherwise.
     */
    public Direction direct = Direction.Left;
    public float pic_x;
    public float pic_y;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
}
