/*
 * Robolectric tests of the splash, main and permission screens: each launches a screen through its
 * lifecycle, acts on its views and checks the intents it starts, its permission requests, its
 * saved consent and the ad objects' recorded state. Started activities, grants, the static SDK
 * level and the ad objects outlive a single call, so tests consume or reset them wherever later
 * checks depend on it.
 */
package lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.activities

import android.Manifest.permission.*
import android.app.*
import android.os.*
import android.provider.Settings
import android.text.Spanned
import android.text.style.*
import android.view.View
import com.facebook.ads.*
import java.time.Duration
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.R
import lanravik.musicplayer.haiwaiplayer.mp3player.globaletools.views.PermissionItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.util.ReflectionHelpers.setStaticField

@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    /**
     * setup() runs create, start and resume, so onCreate and onResume checks have already
     * happened.
     */
    private fun <T : Activity> launch(type: Class<T>) = buildActivity(type).setup()
    private fun permissionScreen() = launch(PermissionActivity::class.java).get()
    /**
     * Takes the next queued start off the list, so a later call sees only newer starts; null when
     * none is queued.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity
    private fun opened(activity: Activity) = started(activity)?.component?.className
    /**
     * Index 3 is the Allow button, in the order PermissionItem adds its children.
     */
    private fun click(item: PermissionItem) = item.getChildAt(3).performClick()
    private fun grant(vararg permissions: String) = shadowOf(getApplication()).grantPermissions(*permissions)
    /**
     * Saves consent by clicking the start button, then consumes the queued MainActivity start so
     * it cannot show up in a later opened() check.
     */
    private fun storeConsent() = permissionScreen().run { binding.startButton.performClick(); started(this) }

    @Test
    fun splashShowsItsViewsAndWithoutConsentOpensMainAtOnce() = with(launch(SplashActivity::class.java).get()) {
        for (id in intArrayOf(R.id.splashAnimation1, R.id.splashAnimation2, R.id.splashImage, R.id.appName)) {
            assertTrue(findViewById<View>(id).isShown)
        }
        assertEquals(MainActivity::class.java.name, opened(this))
        assertTrue(isFinishing)
    }

    @Test
    fun splashWithConsentOpensMainAfter5500ms() {
        storeConsent()
        val splash = launch(SplashActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5499))
        assertNull(opened(splash))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(MainActivity::class.java.name, opened(splash))
    }

    @Test
    fun mainOpensThePermissionScreenOnlyWithoutThePermission() {
        val main = launch(MainActivity::class.java).get()
        assertEquals(PermissionActivity::class.java.name, opened(main))
        assertTrue(main.isFinishing)
        // This grant passes hasPermissions only at API 33 or later, where BaseActivity checks
        // READ_MEDIA_AUDIO.
        grant(READ_MEDIA_AUDIO)
        assertFalse(launch(MainActivity::class.java).get().isFinishing)
    }

    @Test
    fun titleIsInTheAccentColourAndTheExtraItemsShow() = with(permissionScreen().binding) {
        val title = titleText.text as Spanned
        // single() also demands exactly one colour span in the title.
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        val accent = titleText.context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent)).getColor(0, 0)
        assertEquals(accent, span.foregroundColor)
        assertTrue(bluetoothPermission.isShown && alarmPermission.isShown && settingsPermission.isShown)
    }

    @Test
    fun belowApi31TheSettingsItemIsSecondAndTheOthersStayGone() {
        // SDK_INT is static, so finally sets it back to 35; otherwise every later test in this JVM
        // would run at API 30.
        setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            with(permissionScreen().binding) {
                // With the bluetooth and alarm rows gone, the settings row is numbered 2.
                assertEquals("2", settingsPermission.number)
                assertFalse(bluetoothPermission.isShown || alarmPermission.isShown)
            }
        } finally {
            setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun requiredItemRequestsWithCode100AndGrantsEnableTheButtonAndChecks() {
        val controller = launch(PermissionActivity::class.java)
        val binding = controller.get().binding
        assertFalse(binding.startButton.isEnabled || binding.requiredPermission.checkImage.isShown)
        // Granting before the click lets the later resume see both permissions as held.
        grant(READ_MEDIA_AUDIO, BLUETOOTH_CONNECT)
        click(binding.requiredPermission)
        assertEquals(100, shadowOf(controller.get()).lastRequestedPermission.requestCode)
        assertTrue(binding.startButton.isAnimating)
        // Exact alarms are allowed before pause and resume re-run the screen's checks, so all four
        // rows can show their check marks.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        controller.pause().resume()
        assertTrue(binding.startButton.isEnabled)
        binding.run { listOf(requiredPermission, settingsPermission, bluetoothPermission, alarmPermission) }
            .forEach { assertTrue(it.checkImage.isShown) }
    }

    @Test
    fun settingsItemOpensTheWriteSettingsScreenOnlyWhenWritingIsNotAllowed() = with(permissionScreen()) {
        // Writing settings is allowed by default, so the first click starts nothing.
        click(binding.settingsPermission)
        assertNull(started(this))
        // MODE_ERRORED for this app's uid makes the write-settings check fail, so the next click
        // opens the system screen.
        shadowOf(getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), packageName, AppOpsManager.MODE_ERRORED)
        click(binding.settingsPermission)
        val intent = started(this)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.action)
        assertEquals("package:$packageName", intent.dataString)
    }

    @Test
    fun bluetoothItemRequestsWithCode101AndAlarmItemOpensTheExactAlarmScreen() = with(permissionScreen()) {
        click(binding.bluetoothPermission)
        shadowOf(this).lastRequestedPermission.run {
            assertEquals(101, requestCode)
            // The bluetooth row requests BLUETOOTH_CONNECT alone.
            assertArrayEquals(arrayOf(BLUETOOTH_CONNECT), requestedPermissions)
        }
        click(binding.alarmPermission)
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, started(this).action)
    }

    @Test
    fun eachLinkOpensItsAddress() = with(permissionScreen()) {
        val text = binding.termsText.text as Spanned
        for ((phrase, address) in mapOf("Terms of Service" to R.string.terms_url, "Privacy Policy" to R.string.privacy_url)) {
            // A zero-length range at the phrase start finds the span covering it; single()
            // requires exactly one there.
            text.getSpans(text.indexOf(phrase), text.indexOf(phrase), ClickableSpan::class.java).single().onClick(binding.termsText)
            // Each click is checked at once, consuming its intent before the next link is tried.
            assertEquals(getString(address), started(this).dataString)
        }
    }

    @Test
    fun letsGoStoresConsentAndOpensMainAndBackClosesTheApp() {
        val screen = permissionScreen()
        screen.binding.startButton.performClick()
        assertTrue(screen.sharedPrefs.getBoolean("user_consent_given", false))
        assertEquals(MainActivity::class.java.name, opened(screen))
        // A fresh screen is used because the first has already finished; the back press must
        // finish this one too.
        permissionScreen().apply { onBackPressed() }.run { assertTrue(isFinishing) }
    }

    @Test
    fun adsAreInitialisedAndLduIsSetOnlyAfterConsent() {
        // The ad objects keep their state across tests, so it is reset first.
        AudienceNetworkAds.initialized = false
        AdSettings.options = null
        permissionScreen()
        assertTrue(AudienceNetworkAds.initialized)
        assertNull(AdSettings.options)
        storeConsent()
        permissionScreen()
        // Before consent ads start with no options set; once consent is stored, a new screen sets
        // the single LDU option.
        assertArrayEquals(arrayOf("LDU"), AdSettings.options)
    }
}
