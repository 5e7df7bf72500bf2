package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** [action] picks what a back press does: 4 closes the app. */
class BackPressedCallback(private val activity: Activity, private val action: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (action == 4) activity.finishAffinity()
    }
}
