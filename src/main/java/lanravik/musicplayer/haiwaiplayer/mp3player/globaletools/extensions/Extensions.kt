/*
 * Helpers that colour the system bars and pick their icon style from the theme background.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import theme.themeColor

fun applyStatusBarColor(activity: Activity, color: Int) = activity.window.setStatusBarColor(color)

fun applyNavigationBarColor(activity: Activity, color: Int) = activity.window.setNavigationBarColor(color)

fun getScreenBackgroundColor(context: Context): Int = themeColor(context, android.R.attr.colorBackground)

fun applySystemBarsStyle(activity: Activity) {
    val background = getScreenBackgroundColor(activity)
    // The weights sum to 1000, so 127500 is half the 255000 maximum: white gives 255000 and grey
    // 128 gives 128000, both bright enough for dark bar icons, while black gives 0 and leaves the
    // flags as they were.
    if (Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114 > 127500) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}

fun makeVisible(view: View) = view.setVisibility(View.VISIBLE)
