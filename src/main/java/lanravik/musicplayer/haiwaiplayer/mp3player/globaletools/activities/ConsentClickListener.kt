/*
 * Acts on a click by its action code; only code 1 does anything, recording consent and moving on
 * to MainActivity.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

/** [action] picks what a click does: 1 stores consent and opens MainActivity. */
class ConsentClickListener(private val activity: Activity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 1) {
            activity.getSharedPreferences("user_consent_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("user_consent_given", true).apply()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // Finishing takes this screen off the back stack, so back from MainActivity does not
            // return to it.
            activity.finish()
        }
    }
}
