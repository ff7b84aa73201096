/*
 * Keeps one flag, mSupportVisible, that changes only through dispatchSupportVisible, and
 * recomputes it whenever one of its inputs changes: resume or pause, hide or show, the page hint,
 * and the parent's flag. A change is pushed down to resumed, shown, hinted BaseFragment children,
 * so onSupportVisible fires for a whole subtree when its root appears. BaseActivity calls
 * onBackPressedSupport during back dispatch and reads onCreateFragmentAnimator when it loads a
 * root.
 */
package com.calbedor.ahkit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment base of the libraries: tells a subclass when it becomes visible to the user (resumed,
 * not hidden, its page selected, its parent visible), takes the back key before its activity does,
 * and gives the animations it is loaded with.
 */
public class BaseFragment extends Fragment {

    /**
     * The last visibility dispatched. It starts false, so the first visible resume always fires
     * onSupportVisible.
     */
    private boolean mSupportVisible;

    /** Called each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /**
     * The back key, before the activity gets it.
     *
     * @return true if the fragment consumed it; false lets the activity go back
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Goes back from the top fragment of this fragment's manager. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        // getFragmentManager is null before attach and after detach, and then there is nothing to
        // pop.
        if (fm != null) {
            fm.popBackStack();
        }
    }

    /** The animations the fragment is loaded and popped with; none by default. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // BaseActivity passes this animator's ids unchanged to setCustomAnimations.
        return new FragmentAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always clears the flag, whatever the other inputs are; a fragment that was not
        // visible returns early inside dispatch.
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume the change is not dispatched; onResume evaluates hidden, hint and parent
        // together instead.
        if (isResumed()) {
            dispatchSupportVisible(!hidden && getUserVisibleHint() && isParentSupportVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call setUserVisibleHint before the fragment is created or resumed, so the
        // isResumed guard leaves those calls for onResume.
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && !isHidden() && isParentSupportVisible());
        }
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            // For a BaseFragment parent its own flag is used, so a fragment is visible only if
            // every BaseFragment ancestor is too.
            return ((BaseFragment) parent).mSupportVisible;
        }
        // For a plain parent only hidden and hint are checked, not whether the parent is resumed;
        // with no parent the fragment counts as top level.
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchSupportVisible(boolean visible) {
        // An equal value returns here, so repeated calls neither re-fire onSupportVisible nor walk
        // the children again.
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        // Only the edge to visible has a callback; going invisible only updates the flag.
        if (visible) {
            onSupportVisible();
        }
        // children follow their parent: shown ones become visible with it, all hide with it
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                // A child's own resumed, hidden and hint state still gates it. On hide, a child
                // whose flag is already false stops at the equality check.
                if (child instanceof BaseFragment && child.isResumed() && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchSupportVisible(visible);
                }
            }
        }
    }
}
