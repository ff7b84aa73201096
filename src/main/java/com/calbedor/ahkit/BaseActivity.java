/*
 * Tracks foreground state through the resume/pause pair, routes the back key down the fragment
 * tree before falling back to the back stack or finish, and commits the root fragment with
 * animations taken from the fragment itself. Back handling works with BaseFragment:
 * dispatchBackPressed asks the newest visible fragment, and that fragment's children before it. By
 * default loadRootFragment adds the root to the back stack, and onBackPressedSupport counts on
 * that entry being at the bottom.
 */
package com.calbedor.ahkit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity base of the libraries: keeps whether the activity is in the foreground, so that pop-ups
 * are shown only on a visible page, loads a page's root fragment, and hands the back key first to
 * the visible fragment, then to {@link #onBackPressedSupport()}.
 */
public class BaseActivity extends BaseFragmentActivity {
    /** true between onResume and onPause */
    public boolean isVisible;

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    /**
     * The back key: the visible fragment (its visible children first) may consume it through
     * {@link BaseFragment#onBackPressedSupport()}; else the activity's {@link #onBackPressedSupport()}.
     */
    @Override
    public void onBackPressed() {
        // The activity's own handling runs only when no fragment in the tree returned true.
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    private static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        // Walks from the end of the list, so the most recently added fragment is asked first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Null entries, and fragments that are hidden, not added or not the selected page, are
            // skipped.
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }
            // Children get the key first, and the recursion goes as deep as the nested child
            // managers go.
            if (dispatchBackPressed(fragment.getChildFragmentManager())) {
                return true;
            }
            // The first visible fragment decides alone: its answer is returned even when false, so
            // visible fragments further down the list are never asked.
            return fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressedSupport();
        }
        return false;
    }

    /**
     * What back does when no fragment consumed it: goes back to the fragment under the top one
     * when the back stack holds more than the root, else closes the page.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        // The count must be above 1 because loadRootFragment adds the root to the back stack by
        // default. Popping that last entry would leave an empty container, so with only the root
        // left the activity finishes instead.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    public void loadRootFragment(int containerId, Fragment fragment) {
        loadRootFragment(containerId, fragment, true, true);
    }

    /**
     * Puts the page's first fragment into the container.
     *
     * @param addToBackStack the transaction is recorded in the back stack
     * @param allowAnim      the fragment enters with the animations of its
     *                       {@link BaseFragment#onCreateFragmentAnimator()}
     */
    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A plain Fragment, or allowAnim false, enters without custom animations.
        if (allowAnim && fragment instanceof BaseFragment) {
            FragmentAnimator animator = ((BaseFragment) fragment).onCreateFragmentAnimator();
            if (animator != null) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
            }
        }
        // The class name is both the tag and the back-stack name, so two roots of the same class
        // share one tag.
        String tag = fragment.getClass().getName();
        ft.replace(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // cost that the transaction can be lost if the activity state is restored.
        ft.commitAllowingStateLoss();
    }
}
