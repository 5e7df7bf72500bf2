/*
 * Base screen that knows which audio-reading permission the app needs and whether it is held.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities.base

import helpers.PermissionCompat
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    /**
     * API 33 and later need READ_MEDIA_AUDIO, earlier levels READ_EXTERNAL_STORAGE; the array is
     * built once per instance.
     */
    val permissions = arrayOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * True only when every entry is granted to this process's pid and uid.
     */
    fun hasPermissions(): Boolean =
        permissions.all { PermissionCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}
