/*
 * Contract for any object that can supply a Bitmap through getBitmap.
 */
package com.calbedor.usedcar.photo.tag.imagezoom.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	Bitmap getBitmap(); 
}
