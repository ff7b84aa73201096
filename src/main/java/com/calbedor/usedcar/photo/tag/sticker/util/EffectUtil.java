package com.calbedor.usedcar.photo.tag.sticker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.tag.sticker.Addon;
import com.calbedor.usedcar.photo.tag.sticker.MyHighlightView;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;

/**
 * The stickers of the photos being edited, one per photo (by page position).
 */
public class EffectUtil {

    public interface StickerCallback {
        void onRemoveSticker(Addon addon);
    }

    /**
     * The sticker offered on a photo.
     */
    public static final Addon DEFAULT_STICKER = new Addon(1, R.drawable.usedcar_sticker);

    private static final SparseArray<MyHighlightView> stickers = new SparseArray<>();
    private static final SparseArray<MyImageViewDrawableOverlay> overlays = new SparseArray<>();

    public static boolean hasSticker(int position) {
        return stickers.get(position) != null;
    }

    /**
     * Puts the sticker in the middle of the overlay, a third of its width wide.
     */
    public static void addStickerImage(final int position, final MyImageViewDrawableOverlay overlay,
                                       Context context, final StickerCallback callback) {
        Drawable drawable = ContextCompat.getDrawable(context, DEFAULT_STICKER.getDrawableId());
        float size = overlay.getWidth() / 3f;
        float left = (overlay.getWidth() - size) / 2f;
        float top = (overlay.getHeight() - size) / 2f;
        MyHighlightView view = new MyHighlightView(drawable, new RectF(left, top, left + size, top + size),
                UIUtils.dip2px(context, 10));
        view.setOnRemove(new Runnable() {
            @Override
            public void run() {
                stickers.remove(position);
                if (callback != null) {
                    callback.onRemoveSticker(DEFAULT_STICKER);
                }
            }
        });
        stickers.put(position, view);
        overlays.put(position, overlay);
        overlay.addHighlightView(view);
    }

    public static void setMoveable(int position, boolean moveable) {
        MyImageViewDrawableOverlay overlay = overlays.get(position);
        if (overlay != null) {
            overlay.setMoveable(moveable);
        }
    }

    /**
     * Drops every photo's sticker and overlay, when the screen that edits them goes.
     */
    public static void clear() {
        stickers.clear();
        overlays.clear();
    }

    /**
     * Draws the photo's sticker onto the canvas of the saved picture, which has the overlay's
     * size.
     */
    public static void applyOnSave(int position, Canvas canvas, MyImageViewDrawableOverlay overlay) {
        MyHighlightView view = stickers.get(position);
        if (view != null) {
            view.drawContent(canvas);
        }
    }
}
