/*
 * Sets up the permission screen. It inflates the layout by hand, checks that each required view is
 * present and packs the views into ActivityPermissionBinding. It then styles the title and system
 * bars and wires each permission row to a runtime request or a system settings screen. onCreate
 * only installs listeners. onResume runs each time the activity comes back to the front, including
 * after a system dialog or settings screen closes; it reads the current grant state, shows tinted
 * check marks and enables the start button. The consent flag is read from the same preferences
 * file and key that SplashActivity uses.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import helpers.PermissionCompat
import helpers.ViewBindingUtils
import theme.ThemeUtils
import callbacks.BackPressedCallback
import databinding.ActivityPermissionBinding
import helpers.SdkVersion
import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.R
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities.base.BaseActivity
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views.BaselineGridTextView
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views.PermissionItem
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.extensions.applyStatusBarColor
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.extensions.getScreenBackgroundColor
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.extensions.applyNavigationBarColor
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.extensions.applySystemBarsStyle
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.extensions.makeVisible

/**
 * Both fields are lateinit and assigned in onCreate, so onResume, which runs after onCreate, can
 * read them.
 */
class PermissionActivity : BaseActivity() {
    lateinit var binding : ActivityPermissionBinding
    lateinit var sharedPrefs: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the layout's root view becomes the content view further
        // down.
        val view = layoutInflater.inflate(R.layout.activity_permission, null, false)
        // Every view of the layout must be present, otherwise the id of the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The nullable cast only covers a missing view; a view that exists with a different class
        // throws ClassCastException instead of the missing-view message.
        val alarmPermission = ViewBindingUtils.findChildViewById(view, R.id.alarmPermission) as PermissionItem?
            ?: missingView(R.id.alarmPermission)
        val titleText = ViewBindingUtils.findChildViewById(view, R.id.titleText) as BaselineGridTextView?
            ?: missingView(R.id.titleText)
        val settingsPermission = ViewBindingUtils.findChildViewById(view, R.id.settingsPermission) as PermissionItem?
            ?: missingView(R.id.settingsPermission)
        val bluetoothPermission = ViewBindingUtils.findChildViewById(view, R.id.bluetoothPermission) as PermissionItem?
            ?: missingView(R.id.bluetoothPermission)
        // The divider only has to exist; it is not kept or passed to the binding.
        ViewBindingUtils.findChildViewById(view, R.id.divider) ?: missingView(R.id.divider)
        val startButton = ViewBindingUtils.findChildViewById(view, R.id.PlayLottieAnimation) as LottieAnimationView?
            ?: missingView(R.id.PlayLottieAnimation)
        val requiredPermission = ViewBindingUtils.findChildViewById(view, R.id.requiredPermission) as PermissionItem?
            ?: missingView(R.id.requiredPermission)
        val termsText = ViewBindingUtils.findChildViewById(view, R.id.termsText) as TextView?
            ?: missingView(R.id.termsText)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        binding = ActivityPermissionBinding(
            layout,
            alarmPermission,
            titleText,
            settingsPermission,
            bluetoothPermission,
            startButton,
            requiredPermission,
            termsText
        )
        setContentView(layout)
        applyStatusBarColor(this, getScreenBackgroundColor(this))
        applyNavigationBarColor(this, getScreenBackgroundColor(this))
        applySystemBarsStyle(this)
        // %06X writes the color as six uppercase hex digits, zero-padded, inside the HTML span.
        val stringText = "<b>GALAXY <span  style='color:#%06X';>MUSIC PLAYER</span></b>"
        // The mask drops the alpha byte, so an accent of 0xFF2196F3 becomes 0x2196F3 and prints as
        // #2196F3; without it, the alpha digits would end up in the CSS color.
        val formattedColor = String.format(stringText, ThemeUtils.getAccentColor(this) and 0xFFFFFF)
        val updatedTitleText = getString(R.string.external_activity_name, formattedColor)
        (binding.titleText as BaselineGridTextView).text = ViewBindingUtils.fromHtml(updatedTitleText)

        // Only read in this class; the flag defaults to false when the key has never been stored.
        sharedPrefs = getSharedPreferences("user_consent_prefs", Context.MODE_PRIVATE)

        // Initialize the Audience Network SDK
        com.facebook.ads.AudienceNetworkAds.initialize(this)
        val consentGiven = sharedPrefs.getBoolean("user_consent_given", false)
        if (consentGiven) {
            // The data-processing option is set only when the stored flag is true.
            com.facebook.ads.AdSettings.setDataProcessingOptions(arrayOf("LDU"))
        }

        (binding.startButton as LottieAnimationView).setOnClickListener (ConsentClickListener(this, 1))
        (binding.requiredPermission as PermissionItem).setButtonClick {
            // Request code 100 is used for the main permission set and 101 for Bluetooth; the
            // resulting check marks appear in onResume rather than here.
            PermissionCompat.requestPermissions(this, permissions, 100)
            if (hasPermissions()){
                val playWithLottieAnimationView = findViewById<LottieAnimationView>(R.id.PlayLottieAnimation)
                playWithLottieAnimationView.playAnimation()
            }
        }
        // Settings.System.canWrite needs API 23, which this check guarantees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (binding.settingsPermission as PermissionItem).apply { makeVisible(this) }
            (binding.settingsPermission as PermissionItem).setButtonClick {
                // The settings screen opens only while write access is still missing.
                if (!Settings.System.canWrite(this)) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    // The package URI limits the system screen to this app's entry.
                    intent.data = Uri.parse("package:" + applicationContext.packageName)
                    startActivity(intent)
                }
            }
        }
        // BLUETOOTH_CONNECT, ACTION_REQUEST_SCHEDULE_EXACT_ALARM and canScheduleExactAlarms all
        // belong to API 31, so the Bluetooth and alarm rows are only made visible in this branch.
        if (SdkVersion.isAtLeastS()) {
            (binding.bluetoothPermission as PermissionItem).apply { makeVisible(this) }
            (binding.bluetoothPermission as PermissionItem).setButtonClick {
                PermissionCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 101)
            }
            (binding.alarmPermission as PermissionItem).apply { makeVisible(this) }
            (binding.alarmPermission as PermissionItem).setButtonClick {
                Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    startActivity(this)
                }
            }
        } else {
            (binding.settingsPermission as PermissionItem).apply {
                // Here the Bluetooth and alarm rows are never made visible, and the settings row
                // gets the label "2".
                number = "2"
            }
        }
        val message = "By tapping \"Let's go\", you acknowledge that you have read and agreed to our Terms of Service and Privacy Policy."
        val spannableString = SpannableString(message)
        // Both phrases occur in the fixed message, so neither indexOf returns -1; a -1 start would
        // make setSpan throw.
        val termsOfServiceStart = message.indexOf("Terms of Service")
        val privacyPolicyStart = message.indexOf("Privacy Policy")
        val termsOfServiceClickableSpan = LinkSpan(1)
        val privacyPolicyClickableSpan = LinkSpan(0)
        // The span covers start to start plus 16, the length of "Terms of Service"; the next one
        // covers the 14 characters of "Privacy Policy".
        spannableString.setSpan(
            termsOfServiceClickableSpan,
            termsOfServiceStart,
            termsOfServiceStart + "Terms of Service".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod, set below, passes taps on the text to the spans. The transparent
        // highlight hides the selection color shown while a span is pressed.
        spannableString.setSpan(
            privacyPolicyClickableSpan,
            privacyPolicyStart,
            privacyPolicyStart + "Privacy Policy".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (binding.termsText as TextView).setText(spannableString)
        (binding.termsText as TextView).movementMethod = LinkMovementMethod.getInstance()
        (binding.termsText as TextView).highlightColor = Color.TRANSPARENT
        // Inside apply, this refers to the dispatcher, so the activity must be named with
        // this@PermissionActivity.
        onBackPressedDispatcher.apply {
            val onBackPressedCallback = BackPressedCallback(this@PermissionActivity, 4)
            addCallback(onBackPressedCallback)
        }
    }

    /**
     * Grant state is checked again on every resume because the user may grant or revoke access in
     * a dialog or settings screen and then return.
     */
    override fun onResume() {
        super.onResume()
        (binding.startButton as LottieAnimationView).isEnabled = hasPermissions()
        // Check marks are only ever made visible here, never hidden again, so a revoked grant
        // keeps its mark until the activity is recreated.
        if (hasPermissions()){
            (binding.requiredPermission as PermissionItem).checkImage.visibility = View.VISIBLE
            (binding.requiredPermission as PermissionItem).checkImage.imageTintList = ColorStateList.valueOf(ThemeUtils.getAccentColor(this))
            val playWithLottieAnimationView = findViewById<LottieAnimationView>(R.id.PlayLottieAnimation)
            playWithLottieAnimationView.playAnimation()
        }
        // The && short-circuits, so canWrite is never called below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
            (binding.settingsPermission as PermissionItem).checkImage.visibility = View.VISIBLE
            (binding.settingsPermission as PermissionItem).checkImage.imageTintList = ColorStateList.valueOf(ThemeUtils.getAccentColor(this))
        }
        if (SdkVersion.isAtLeastS()) {
            // Only the Bluetooth permission is checked directly here; the main set is judged
            // through hasPermissions.
            if (PermissionCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                (binding.bluetoothPermission as PermissionItem).checkImage.visibility = View.VISIBLE
                (binding.bluetoothPermission as PermissionItem).checkImage.imageTintList = ColorStateList.valueOf(ThemeUtils.getAccentColor(this))
            }
            // The system service can come back null, so it is tested before canScheduleExactAlarms
            // is called.
            val alarmManager = PermissionCompat.getSystemService(this, AlarmManager::class.java) as AlarmManager?
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                (binding.alarmPermission as PermissionItem).checkImage.visibility = View.VISIBLE
                (binding.alarmPermission as PermissionItem).checkImage.imageTintList = ColorStateList.valueOf(ThemeUtils.getAccentColor(this@PermissionActivity))
            }
        }
    }
}
