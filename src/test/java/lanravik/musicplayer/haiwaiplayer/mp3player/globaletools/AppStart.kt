/*
 * Follows the app's launch chain under Robolectric, printing each screen's class name and its
 * visible text.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.*
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Starts from the launcher intent; the loop ends once a screen starts no further activity.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            // The intent must name its component explicitly, or this throws.
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            println("== " + type.simpleName)
            show(activity.window.decorView)
            // Six seconds of looper time lets delayed posts run, such as the splash handoff at
            // 5500 ms, before the next start is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun show(view: View) {
        // Only shown, non-empty text is printed, indented under the screen name; groups are walked
        // depth first.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("   " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
