/*
 * Shows the splash layout, first applying the night mode from ViewBindingUtils and checking that
 * each required view is present. The route then depends on the consent flag in the shared
 * preferences file that PermissionActivity also reads. With the flag set, a SplashRunnable is
 * posted on the splash image after 5.5 seconds. Without it, the activity opens MainActivity at
 * once with a fade and finishes itself.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import helpers.ViewBindingUtils
import databinding.SplashBinding
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.R

/**
 * Silences the lint check on custom splash activities.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity: AppCompatActivity() {
    lateinit var binding: SplashBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before inflation, so the views below are created under the chosen night mode.
        delegate.localNightMode = ViewBindingUtils.getNightMode(this)
        val view = layoutInflater.inflate(R.layout.splash, null, false)
        // Every view of the layout must be present, otherwise the id of the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The two animations and the app name only have to exist; only the splash image is kept in
        // the binding.
        ViewBindingUtils.findChildViewById(view, R.id.splashAnimation1) as LottieAnimationView? ?: missingView(R.id.splashAnimation1)
        ViewBindingUtils.findChildViewById(view, R.id.splashAnimation2) as LottieAnimationView? ?: missingView(R.id.splashAnimation2)
        val splashImage = ViewBindingUtils.findChildViewById(view, R.id.splashImage) as ImageView?
            ?: missingView(R.id.splashImage)
        ViewBindingUtils.findChildViewById(view, R.id.appName) as TextView? ?: missingView(R.id.appName)
        val layout = view as ConstraintLayout
        binding = SplashBinding(0, layout, splashImage)
        setContentView(layout)
        val sharedPrefs = getSharedPreferences("user_consent_prefs", Context.MODE_PRIVATE)
        val consentGiven = sharedPrefs.getBoolean("user_consent_given", false)
        // Delay of 5500 ms; the runnable runs on the image's message queue while the view is
        // attached.
        if (consentGiven) {
            (binding.splashImage as ImageView).postDelayed(SplashRunnable(this, 2), 5500)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // Called right after startActivity so the fade replaces the default transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }
    }
}
