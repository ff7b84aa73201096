/*
 * Tests fragment handling in BaseActivity. A minimal PageFragment counts back presses and
 * visibility callbacks and decides whether back is consumed. Each test loads or starts the
 * fragment and idles the main looper so the transactions run. It then checks back-key routing, the
 * front fragment and the visibility notifications.
 */
package com.calbedor.ahkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class PageFragment extends BaseFragment {
        /**
         * true means the fragment handles back itself and the activity stays open.
         */
        boolean consumeBack;
        int backPresses;
        int shown;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // An empty layout is enough, since the tests only look at lifecycle and back handling.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onSupportVisible() {
            shown++;
        }

        @Override
        public boolean onBackPressedSupport() {
            backPresses++;
            return consumeBack;
        }
    }

    private static PageFragment loadPage(BaseActivity activity) {
        PageFragment page = new PageFragment();
        // Loaded into the activity's content view; the two false flags are passed exactly as
        // given.
        activity.loadRootFragment(android.R.id.content, page, false, false);
        // Idling runs the posted fragment transaction, so the page is attached before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void backKeyGoesToTheVisibleFragmentBeforeTheActivity() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PageFragment page = loadPage(activity);

        page.consumeBack = true;
        activity.onBackPressed();
        assertEquals(1, page.backPresses);
        // The back press was consumed, so the activity is not finishing.
        assertFalse(activity.isFinishing());

        page.consumeBack = false;
        activity.onBackPressed();
        assertEquals(2, page.backPresses);
        // Not consumed this time, so the activity's own back handling runs and the activity
        // finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedFragmentReplacesThePageAndIsInFront() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PageFragment page = new PageFragment();

        activity.startFragment(page, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isVisible());
        assertEquals(page, activity.getFragmentInFront());
    }

    @Test
    public void fragmentIsToldEachTimeItIsShownAgain() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PageFragment page = loadPage(activity);
        // Loading counts as the first showing.
        assertEquals(1, page.shown);

        // commitNow runs each transaction at once, so no looper idling is needed; hiding and then
        // showing gives the second callback.
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals(2, page.shown);
    }
}
