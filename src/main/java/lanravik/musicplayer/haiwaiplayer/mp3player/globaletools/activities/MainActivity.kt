/*
 * Main screen that redirects to the permission screen while the audio permission is missing.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import android.content.Intent
import android.os.Bundle
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities.base.BaseActivity

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasPermissions()) {
            startActivity(Intent(this, PermissionActivity::class.java))
            // Finishing keeps this screen off the back stack; with the permission held it simply
            // stays open.
            finish()
        }
    }
}
