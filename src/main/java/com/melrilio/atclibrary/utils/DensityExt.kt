@file:JvmName("DensityExt")

package com.melrilio.atclibrary.utils

/** dp to px on the app's screen, rounded as [UIUtil.dip2px] rounds: dp2Px(10) */
fun dp2Px(dp: Number): Int = UIUtil.dip2px(dp.toFloat())

/** the same as a number's extension: 10.dp2Px() */
@JvmName("numberDp2Px")
fun Number.dp2Px(): Int = UIUtil.dip2px(toFloat())
