/*
 * A KeyboardView that lets the framework draw the keys and then paints each key again over them.
 * Each key gets a background that follows its drawable state, an icon for the delete and shift
 * keys, and a centred label. Background, icon and text are all shifted down by half of
 * VERTICAL_SPACE. One Paint and one Rect are reused for every label. Without a Keyboard set, only
 * the superclass draws.
 */
package com.melrilio.ahuikit.vincodekeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.List;

public class VinCodeKeyBoardView extends KeyboardView {
    /**
     * 8 dp converted to pixels once, when the class loads; half of it offsets every drawn key.
     */
    private static final int VERTICAL_SPACE = UIUtil.dip2px(8);
    /**
     * Shared by all labels: 70 px text with centre alignment, so the x passed to drawText is the
     * key's horizontal centre; the colour is reset for each key.
     */
    private Paint paint;
    /**
     * Reused to measure each label's text bounds for vertical centring.
     */
    private Rect rect;
    private Context context;

    public VinCodeKeyBoardView(Context context) {
        this(context, null);
    }

    public VinCodeKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSKeyboardView();
    }

    public VinCodeKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSKeyboardView();
    }

    /**
     * 初始化keyBoardView
     */
    private void initSKeyboardView() {
        rect = new Rect();
        paint = new Paint();
        paint.setTextSize(70);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        setEnabled(true);
        setPreviewEnabled(true);
    }

    /***
     * 绘制keyboard 居中
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getKeyboard is null until setKeyboard has been called, and then there are no keys to
        // draw.
        if (getKeyboard() == null) {
            return;
        }
        drawKeyboardEnglish(getKeyboard().getKeys(), canvas);
    }

    private void drawKeyboardEnglish(List<Keyboard.Key> keyList, Canvas canvas) {
        // codes[0] is the key's primary code. Delete gets the del selector icon and keeps its
        // state. Shift gets a fixed icon and no state. Space gets no state. Every other key keeps
        // its state and has no icon.
        for (Keyboard.Key key : keyList) {
            boolean hasState = true;
            int icon = 0;
            if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                icon = R.drawable.kb_icon_del_selector;
            } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {//大小写
                hasState = false;
                icon = R.drawable.kb_icon_shift_unable;
            } else if (key.codes[0] == 32) {//space
                hasState = false;
            }
            drawKeyBackground(canvas, key, icon, hasState);
        }
    }

    private void drawKeyBackground(Canvas canvas, Keyboard.Key key, int icon, boolean hasState) {
        // The background drawable is loaded again for every key on every draw.
        Drawable keyBackground = getResources().getDrawable(R.drawable.keyboard_bg);
        int[] currentDrawableStateLength = key.getCurrentDrawableState();

        // State is applied only to keys with a nonzero primary code and hasState, so the shift and
        // space keys always show the default background.
        if (key.codes[0] != 0 && hasState) {
            keyBackground.setState(currentDrawableStateLength);
        }
        // Same size as the key, moved down by half of VERTICAL_SPACE; e.g. with VERTICAL_SPACE at
        // 24 px, a key at y 100 with height 120 spans 112 to 232.
        keyBackground.setBounds(key.x, key.y + VERTICAL_SPACE / 2, key.x + key.width, key.y + key.height + VERTICAL_SPACE / 2);
        keyBackground.draw(canvas);

        if (icon > 0) {
            Drawable drawableIcon = getResources().getDrawable(icon);
            if (key.codes[0] != 0) {
                drawableIcon.setState(currentDrawableStateLength);
            }
            int intrinsicWidth = drawableIcon.getIntrinsicWidth();
            int intrinsicHeight = drawableIcon.getIntrinsicHeight();
            // Centres the icon at its intrinsic size; e.g. a 160 px key with a 60 px icon places
            // it 50 px in from key.x.
            int drawableX = key.x + (key.width - intrinsicWidth) / 2;
            int drawableY = key.y + (key.height - intrinsicHeight) / 2 + VERTICAL_SPACE / 2;
            drawableIcon.setBounds(drawableX, drawableY, drawableX + intrinsicWidth, drawableY + intrinsicHeight);
            drawableIcon.draw(canvas);
        }
        if (key.label != null) {
            // White when the key reports any drawable state and hasState is true, otherwise black;
            // e.g. shift and space labels stay black.
            paint.setColor(currentDrawableStateLength.length > 0 && hasState ? Color.WHITE : Color.BLACK);
            drawKeyText(canvas, key);
        }
    }

    private void drawKeyText(Canvas canvas, Keyboard.Key key) {
        if (key.label != null) {
            paint.getTextBounds(key.label.toString(), 0, key.label.toString().length(), rect);
            // The baseline sits half the text-bound height below the key's centre, which puts the
            // glyphs about midway, plus the same half-space offset as the background.
            canvas.drawText(key.label.toString(), key.x + key.width / 2, key.y + key.height / 2 + rect.height() / 2 + VERTICAL_SPACE / 2, paint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
