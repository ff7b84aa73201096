/*
 * Click callback reporting the view, its position and whether a camera item is shown.
 */
package com.calbedor.usedcar.photo.pick.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View view, int position, boolean showCamera);
}
