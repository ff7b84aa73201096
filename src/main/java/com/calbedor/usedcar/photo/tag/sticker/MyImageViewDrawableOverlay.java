/*
 * Keeps an ordered list of stickers, drawn after the image in list order so later ones lie on top;
 * findAt searches from the end so the top one is hit first. At most one sticker is focused:
 * setFocus moves the focus, redraws and reports the change to the listener. onTouchEvent turns a
 * gesture into a drag, a delete, a click on a sticker or a plain tap, using the touch slop to tell
 * a drag from a tap.
 */
package com.calbedor.usedcar.photo.tag.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over a photo that holds stickers (MyHighlightView). A touch on a sticker
 * focuses it and drags it while stickers are movable; a tap on the delete handle of the focused
 * sticker removes it; a tap elsewhere is a single tap on the overlay.
 */
public class MyImageViewDrawableOverlay extends ImageView {

    public interface OnDrawableEventListener {
        void onClick(MyHighlightView view);

        void onMove(MyHighlightView view);

        void onFocusChange(MyHighlightView oldView, MyHighlightView newView);

        void onDown(MyHighlightView view);

        void onSingleTap(MyImageViewDrawableOverlay overlay);
    }

    private final List<MyHighlightView> highlightViews = new ArrayList<>();
    private MyHighlightView focused;
    private MyHighlightView touched;
    private OnDrawableEventListener listener;
    private boolean moveable = true;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private final int touchSlop;

    public MyImageViewDrawableOverlay(Context context) {
        this(context, null);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDrawableEventListener(OnDrawableEventListener listener) {
        this.listener = listener;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    public void addHighlightView(MyHighlightView view) {
        // A new sticker goes on top and takes the focus at once.
        highlightViews.add(view);
        setFocus(view);
        invalidate();
    }

    public void removeHighlightView(MyHighlightView view) {
        // Removing a sticker that is not in the list does nothing; removing the focused one clears
        // the focus without an onFocusChange call.
        if (highlightViews.remove(view)) {
            if (focused == view) {
                focused = null;
            }
            view.removed();
            invalidate();
        }
    }

    public List<MyHighlightView> getHighlightViews() {
        return highlightViews;
    }

    private void setFocus(MyHighlightView view) {
        // Setting the focus a sticker already has returns early, so no listener call or redraw
        // happens.
        if (focused == view) {
            return;
        }
        MyHighlightView old = focused;
        if (old != null) {
            old.setFocus(false);
        }
        focused = view;
        if (view != null) {
            view.setFocus(true);
        }
        if (listener != null) {
            listener.onFocusChange(old, view);
        }
        invalidate();
    }

    private MyHighlightView findAt(float x, float y) {
        for (int i = highlightViews.size() - 1; i >= 0; i--) {
            if (highlightViews.get(i).contains(x, y)) {
                return highlightViews.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touched = findAt(x, y);
                if (touched != null && listener != null) {
                    listener.onDown(touched);
                }
                // Down is always consumed so the view receives the rest of the gesture, even when
                // the touch started off every sticker.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves until the finger leaves the slop square around the down point;
                // after that, moved stays true for the rest of the gesture. With a slop of 8 and a
                // down at x 100, a move to 105 is ignored and one to 110 drags by 10, since lastX
                // still holds 100.
                if (!moved && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                // When stickers are not movable a drag still sets moved, so the gesture ends with
                // no tap.
                if (touched != null && moveable) {
                    setFocus(touched);
                    touched.offset(x - lastX, y - lastY);
                    invalidate();
                    if (listener != null) {
                        listener.onMove(touched);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The delete check comes first and uses the focused sticker, not the touched
                    // one, so a tap on its handle deletes it even where the handle lies outside
                    // its rectangle or over another sticker.
                    if (focused != null && focused.isOnDeleteHandle(x, y)) {
                        removeHighlightView(focused);
                    } else if (touched != null) {
                        setFocus(touched);
                        if (listener != null) {
                            listener.onClick(touched);
                        }
                    } else {
                        setFocus(null);
                        if (listener != null) {
                            listener.onSingleTap(this);
                        }
                    }
                }
                // The touched sticker is forgotten after every up, so the next gesture starts
                // clean.
                touched = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MyHighlightView view : highlightViews) {
            view.draw(canvas);
        }
    }
}
