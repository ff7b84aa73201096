/*
 * Two text helpers. setContentAndTag renders a label view off screen into a bitmap and shows that
 * bitmap in place of the tag's characters at the start of the text, so the tag flows with the
 * text. matcherSearchText returns a spannable copy of the text with every regex match coloured.
 */
package com.melrilio.autotradercloud.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtil {

    /**
     * Shows the content with the tag view drawn in front of it, as one picture in the text.
     */
    public static void setContentAndTag(TextView textView, String content, TextView tagView, String tag) {
        if (textView == null) {
            return;
        }
        String text = content == null ? "" : content;
        // With no tag or no tag view, the content is shown alone, and null content shows as empty.
        if (tagView == null || TextUtils.isEmpty(tag)) {
            textView.setText(text);
            return;
        }
        tagView.setText(tag);
        // UNSPECIFIED lets the tag take its natural size from its text, padding and background.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tagView.measure(spec, spec);
        int width = tagView.getMeasuredWidth();
        int height = tagView.getMeasuredHeight();
        // A tag that measures to nothing cannot become a bitmap, since createBitmap rejects zero
        // sizes, so it is added as plain text instead.
        if (width <= 0 || height <= 0) {
            textView.setText(tag + " " + text);
            return;
        }
        // layout must run before draw, or the view draws with no size.
        tagView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tagView.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        // The tag's characters stay in the text behind the image, so copying the text still gives
        // them. The space after the tag separates the image from the content.
        SpannableString spannable = new SpannableString(tag + " " + text);
        // The span covers exactly the tag's characters; for example, a two-letter tag covers
        // indices 0 to 2. ALIGN_BASELINE sits the image's bottom on the text baseline.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Colours every part of the text that the regex matches.
     */
    public static SpannableString matcherSearchText(int color, String text, String regex) {
        // A null text gives an empty spannable rather than an exception.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regex)) {
            return spannable;
        }
        // The search string is compiled as a pattern, so characters such as a dot are not matched
        // literally, and an invalid pattern throws PatternSyntaxException to the caller.
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            // Each match gets its own span object, since setting one span instance again would
            // move it rather than add a second range.
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
