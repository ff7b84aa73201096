/*
 * Immutable pair of a sticker id and the drawable resource that draws it; both are fixed in the
 * constructor.
 */
package com.calbedor.usedcar.photo.tag.sticker;

/**
 * A sticker that can be put on a photo: its id and drawable resource.
 */
public class Addon {

    private final int id;
    private final int drawableId;

    public Addon(int id, int drawableId) {
        this.id = id;
        this.drawableId = drawableId;
    }

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
