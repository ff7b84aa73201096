/*
 * Tests AHBaseView's construction. Given an activity and a layout id, it inflates the layout as
 * its root view, fills fields annotated with FindView by looking up their ids in that root, and
 * attaches the method named in the annotation's click value as that view's click handler. A
 * framework two-line list item layout supplies two TextViews with known ids.
 */
package com.melrilio.atclibrary;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrilio.atclibrary.base.AHBaseView;
import com.melrilio.atclibrary.base.annotation.FindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AHBaseViewTest {

    static class TwoLineView extends AHBaseView {
        /**
         * click names a method of this class that takes the clicked View; it is reached even
         * though it is private.
         */
        @FindView(value = android.R.id.text1, click = "onTitleClick")
        TextView mTitle;
        @FindView(android.R.id.text2)
        TextView mSubtitle;
        View clicked;

        TwoLineView(Activity activity) {
            super(activity, android.R.layout.simple_list_item_2);
        }

        @Override
        public void initView() {
        }

        private void onTitleClick(View view) {
            clicked = view;
        }
    }

    @Test
    public void inflatesItsLayoutBindsFindViewFieldsAndTheirClickMethods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwoLineView view = new TwoLineView(activity);

        assertNotNull(view.getRootView());
        assertSame(view.getRootView().findViewById(android.R.id.text1), view.mTitle);
        assertSame(view.getRootView().findViewById(android.R.id.text2), view.mSubtitle);
        view.mTitle.performClick();
        assertSame(view.mTitle, view.clicked);
        // Checks that the library's loading string resource is packaged and readable through the
        // activity.
        assertEquals("加载中…", activity.getString(R.string.loading));
    }
}
