// Stand-in for AndroidX AppCompat, served only as an AAR that Maven puts on no class path.
package androidx.appcompat.app

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.activity.OnBackPressedDispatcher

open class AppCompatActivity : Activity() {
    val delegate = AppCompatDelegate(this)
    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    /**
     * A missing id throws here, unlike AppCompat's findViewById, which returns null.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}

class AppCompatDelegate(private val activity: Activity) {
    var localNightMode = -100
        set(mode) {
            field = mode
            val config = Configuration(activity.resources.configuration)
            config.uiMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or
                if (mode == 2) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            activity.resources.updateConfiguration(config, null)
        }
}
