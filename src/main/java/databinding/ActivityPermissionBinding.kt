/*
 * Groups the permission screen's views in one holder: four PermissionItem rows, a title, a Lottie
 * start button and the terms text, each kept as a read-only property, while the root layout is
 * taken but not stored.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views.BaselineGridTextView
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views.PermissionItem

class ActivityPermissionBinding(
    root: ConstraintLayout,
    val alarmPermission: PermissionItem,
    val titleText: BaselineGridTextView,
    val settingsPermission: PermissionItem,
    val bluetoothPermission: PermissionItem,
    val startButton: LottieAnimationView,
    val requiredPermission: PermissionItem,
    val termsText: TextView
)
