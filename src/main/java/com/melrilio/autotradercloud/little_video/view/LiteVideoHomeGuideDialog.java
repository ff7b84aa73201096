/*
 * A dialog fragment whose view is inflated in onCreateView with two tap targets. One only
 * dismisses the dialog; the other opens the video rights page through JumpPageController and then
 * dismisses it.
 */
package com.melrilio.autotradercloud.little_video.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * Guide of the video home, shown when the dealer's video rights changed or, once a day, until one
 * of the V-store pages it points to was visited: what the rights hold, with a link to their page.
 */
public class LiteVideoHomeGuideDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, so the title request is made only when a window exists.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_lite_video_home_guide, container, false);
        view.findViewById(R.id.tv_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_guide_rights).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageController.goVideoRightInfoPage(getActivity());
                // Dismissed after the jump is started, so the dialog is gone when the user comes
                // back.
                dismiss();
            }
        });
        return view;
    }
}
