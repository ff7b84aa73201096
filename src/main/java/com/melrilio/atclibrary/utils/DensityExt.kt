@file:JvmName("DensityExt")

package com.melrilio.atclibrary.utils

/**
 * dp to px on the app's screen, rounded as [UIUtil.dip2px] rounds, in the number type the caller takes:
 * `params.topMargin = dp2Px(9)` (Int), `setEmptyTextSize(dp2Px(20))` (Float)
 */
inline fun <reified T : Number> dp2Px(dp: Number): T = dp.dp2Px()

/** the same as a number's extension: 10.dp2Px() */
@JvmName("numberDp2Px")
inline fun <reified T : Number> Number.dp2Px(): T {
    val px = UIUtil.dip2px(toFloat())
    return when (T::class) {
        Int::class -> px as T
        Float::class -> px.toFloat() as T
        Long::class -> px.toLong() as T
        Double::class -> px.toDouble() as T
        else -> throw IllegalArgumentException("dp2Px: no ${T::class} result")
    }
}
