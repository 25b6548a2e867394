/*
 * Builds MainActivity under Robolectric with little or no app state set, and checks what its first
 * screen does. It covers the bottom menu with the map tab hidden, the alert for an installed
 * conflicting package, and the background-location prompt shown once the accessibility service is
 * listed as enabled. Each test builds its own activity and finds dialogs among the activity's
 * CustomDialogFragment instances.
 */
package io.cynolin.watcher.app

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.cynolin.watcher.app.services.WatcherService
import io.cynolin.watcher.app.ui.dsAlert.CustomDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val reset = AppStateReset()

    @Test
    fun startsWithMainScreen() {
        // Nothing is granted and the service is not listed, so the watcher is off for this test.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idle() lets the work posted during setup run before the menu is read.
        shadowOf(Looper.getMainLooper()).idle()
        val bottomMenu = activity.findViewById<BottomNavigationView>(R.id.bottomMenu)
        assertEquals(4, bottomMenu.menu.size())
        // The watcher is off: the map tab stays hidden, a tab change included.
        bottomMenu.selectedItemId = R.id.driverCallHistoryFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, bottomMenu.findViewById<View>(R.id.dynamicMapFragment).visibility)
        assertNotNull(activity.findViewById<ImageView>(R.id.ds_logo).drawable)
        assertTrue(activity.findViewById<View>(R.id.enableWatcher) is Switch)
    }

    @Test
    fun conflictingAppGetsAnAlert() {
        // Baseline: with no conflicting package installed, no CustomDialogFragment appears.
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(plain.supportFragmentManager.fragments.firstOrNull { it is CustomDialogFragment })

        val app = RuntimeEnvironment.getApplication()
        // Installing this package name in the shadow package manager is enough for the next
        // MainActivity to show the alert.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.arlosoft.macrodroid" })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // first() throws if no dialog was added, so the lookup itself fails the test when the
        // alert is missing.
        val dialog = activity.supportFragmentManager.fragments.first { it is CustomDialogFragment }
        assertEquals("Aviso de Apps Conflitantes", dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun resumeWithTheServiceOnAsksForBackgroundLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Listing WatcherService among the enabled accessibility services makes the service count
        // as on, while no location permission is granted.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, WatcherService::class.java).flattenToString())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Matched by the mTitle argument, since other dialogs may be shown at the same time.
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>()
            .singleOrNull { it.requireArguments().getString("mTitle") == "Localização em segundo plano" }
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. On timeout the loop ends quietly, and the !! below then fails with
        // a NullPointerException.
        while (dialog() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // No location permission is granted: OK asks for the foreground ones first, in one request.
        dialog()!!.requireView().findViewById<View>(R.id.positive).performClick()
        // Background location is not part of this request.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
