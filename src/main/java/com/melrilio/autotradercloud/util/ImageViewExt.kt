/*
 * Kotlin extension that hands image loading to Glide.
 */
package com.melrilio.autotradercloud.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.melrilio.autotradercloud.R

/**
 * Shows the image of the address in the view; the default image stands while it loads and when
 * there is none.
 */
fun ImageView.displayUrl(context: Context, url: String?) {
    // The request follows the given context's lifecycle, and loading a new url into the same view
    // replaces the earlier request.
    Glide.with(context)
            .load(url)
            .placeholder(R.drawable.image_default)
            .error(R.drawable.image_default)
            .into(this)
}
