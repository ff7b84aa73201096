/*
 * Abstract adapter: subclasses supply an item count and build or reuse a View for each position.
 */
package com.melrilio.ahuikit.textviewswitcher;

import android.content.Context;
import android.view.View;

public abstract class RollingTextAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, View convertView, final int position);

}
