/*
 * Reads colours from the current theme.
 */
package theme

import android.content.Context

object ThemeUtils {
    fun getAccentColor(context: Context): Int = themeColor(context, android.R.attr.colorAccent)
}

/**
 * Gives 0 when the attribute holds no colour, and recycles the array once read.
 */
fun themeColor(context: Context, attr: Int): Int =
    context.obtainStyledAttributes(intArrayOf(attr)).run { getColor(0, 0).also { recycle() } }
