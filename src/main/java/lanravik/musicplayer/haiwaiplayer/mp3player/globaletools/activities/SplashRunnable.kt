/*
 * Task run to leave the splash screen; only action 2 does anything.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import android.app.Activity
import android.content.Intent

/** [action] picks what it does: 2 opens MainActivity. */
class SplashRunnable(private val activity: Activity, private val action: Int) : Runnable {
    override fun run() {
        if (action == 2) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // Called right after startActivity so that the handoff cross-fades instead of using
            // the default transition.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            activity.finish()
        }
    }
}
