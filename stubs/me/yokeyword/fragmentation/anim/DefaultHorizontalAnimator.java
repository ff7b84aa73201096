// Stand-in for Fragmentation's DefaultHorizontalAnimator (me.yokeyword:fragmentation, served by no
// registry): horizontal slide transitions, here the framework's own slide animations.
package me.yokeyword.fragmentation.anim;

import android.os.Parcel;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        // Push and pop share one pair of slides here, unlike the library's animator, which has
        // four separate horizontal animations.
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    protected DefaultHorizontalAnimator(Parcel in) {
        super(in);
    }
}
