/*
 * Converts dp, px and design sizes for the current screen, builds shape and state drawables, sets
 * system bar colours and text shade, and handles a few view tasks: hit-testing touches, measuring
 * text, capturing a WebView and hiding a DatePicker's day column. The context-free methods read
 * the display metrics through ContextProvider.
 */
package com.melrilio.atclibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.provider.ContextProvider;

/**
 * Sizes, drawables and window colours of the app's screens.
 */
public class UIUtil {

    public static int dip2px(float dp) {
        return dip2px(ContextProvider.getContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static float px2Dip(float px) {
        return px / ContextProvider.getContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDip(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast drops the fraction: 1080 px at density 2.75 is 392.7, giving 392 dp.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the system dimen "status_bar_height"; if it isn't found the id is 0 and the height
        // is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A size of a design drawn designWidth wide, scaled to this screen's width: e.g.
     * getScalingPx(375, 126) is 126 * screenWidth / 375 px.
     */
    public static int getScalingPx(int designWidth, int designSize) {
        // The long cast keeps screenWidth * designSize from overflowing int; 1080 * 126 / 375 =
        // 362.88 truncates to 362. A designWidth of 0 throws ArithmeticException.
        return (int) ((long) getScreenWidth(ContextProvider.getContext()) * designSize / designWidth);
    }

    /** the view's bounds on the screen */
    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** true when the touch falls inside the view's bounds on the screen */
    public static boolean containsEvent(View view, MotionEvent ev) {
        if (view == null || ev == null) {
            return false;
        }
        // getRawX and getRawY are screen coordinates, matching the rect built from
        // getLocationOnScreen.
        return getScreenRect(view).contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /** the colour with its alpha set to the fraction (0..1) */
    public static int getAlphaColor(float alpha, int color) {
        // The fraction is clamped to 0..1 and rounded: 0.5 gives 127.5, rounded to 128; the
        // colour's RGB stays.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** a filled rounded rectangle with an optional stroke (strokeWidth 0: none) */
    public static GradientDrawable getRectangleDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** a filled circle of the given radius with an optional stroke */
    public static GradientDrawable getCircleDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Sets the intrinsic size to the diameter, so a radius of 10 gives a 20 by 20 drawable.
        drawable.setSize(radius * 2, radius * 2);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** normal, pressed, focused and disabled states */
    public static StateListDrawable getStateListDrawable(Drawable normal, Drawable pressed, Drawable focused, Drawable disabled) {
        StateListDrawable sld = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so disabled comes first and
        // wins even while pressed, and the empty set comes last as the fallback for every other
        // state.
        sld.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        sld.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, focused);
        sld.addState(new int[]{}, normal);
        return sld;
    }

    /** text colours of the normal, pressed, focused and disabled states */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
        int[][] states = new int[][]{
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_focused, android.R.attr.state_enabled},
                {}};
        // The colours follow the order of the state sets above, with the same first-match rule.
        return new ColorStateList(states, new int[]{disabled, pressed, focused, normal});
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw the system bar background and must not use a translucent status
        // bar, or setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setNavigationBarColor(color);
    }

    /** dark (true) or light status bar text */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons and text dark, for light
            // backgrounds.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** frees the bitmap an ImageView shows */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The drawable is detached before its bitmap is recycled, so the view won't draw a
        // recycled bitmap.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /** the width in px of text drawn with the TextView's paint */
    public static int getCharacterWidth(TextView textView, String text) {
        if (textView == null || text == null) {
            return 0;
        }
        // Rounded up so the text fits in the returned width.
        return (int) Math.ceil(textView.getPaint().measureText(text));
    }

    /** true when the TextView's text needs more than maxLines lines */
    public static boolean maxLineFull(TextView textView, int maxLines) {
        // Before its first layout a TextView has no Layout, so this returns false then.
        return textView != null && textView.getLayout() != null && textView.getLayout().getLineCount() > maxLines;
    }

    /** the whole page of a WebView (content height times scale) as a bitmap */
    public static Bitmap captureWebViewBitmap(WebView webView, float scale) {
        int width = webView.getWidth();
        // Content height is in CSS pixels, so the caller passes the page scale; a view not yet
        // laid out or an empty page gives null.
        int height = (int) (webView.getContentHeight() * scale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** shows the day column of a DatePicker when withDay, hides it otherwise */
    public static void showPickerDay(DatePicker picker, boolean withDay) {
        setPickerDayVisibility(picker, withDay ? View.VISIBLE : View.GONE);
    }

    /** hides the day column of a DatePicker (a year-month picker) */
    public static void hidePickerDay(DatePicker picker) {
        setPickerDayVisibility(picker, View.GONE);
    }

    private static void setPickerDayVisibility(DatePicker picker, int visibility) {
        if (picker == null) {
            return;
        }
        // Looks up the framework id "day" first; when it resolves, the day column is found by id.
        int id = picker.getResources().getIdentifier("day", "id", "android");
        View day = id > 0 ? picker.findViewById(id) : null;
        // Otherwise it uses the picker's first child and that child's first child, and when that
        // group holds exactly three views it takes the third as the day column.
        if (day == null && picker.getChildAt(0) instanceof ViewGroup) {
            ViewGroup spinners = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
            if (spinners != null && spinners.getChildCount() == 3) {
                day = spinners.getChildAt(2);
            }
        }
        // When no day column is found, the picker is left unchanged.
        if (day != null) {
            day.setVisibility(visibility);
        }
    }
}
