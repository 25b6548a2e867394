/*
 * Drives MainActivity under Robolectric to its dynamic map tab, after seeding the settings,
 * location and dynamic-map repositories through Koin, and checks the markers and their colours,
 * the zone sources, the info card, the permission prompt, view re-creation from the back stack and
 * the rewarded-ad filter lock. openMap sets up every grant and the stored data before the activity
 * is built. openMapTab then clicks the bottom-menu item and waits for the map fragment in the nav
 * host's child fragment manager. Every wait goes through idleUntil, which moves the main looper's
 * clock forward so timed work runs, while markers and colour read the fragment's live views.
 */
package io.cynolin.watcher.app

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import com.google.android.gms.ads.rewarded.RewardedAd
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.SystemSettings
import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.repository.SystemSettingsRepository
import io.cynolin.watcher.app.services.WatcherService
import io.cynolin.watcher.app.ui.dsAlert.CustomDialogFragment
import io.cynolin.watcher.app.ui.dynamicMapFragment.DynamicMapFragment
import io.cynolin.watcher.app.ui.dynamicMapFragment.SelfMarkerManager
import io.cynolin.watcher.app.ui.permissionsEnableFragment.PermissionsEnableActivity
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.app.usecase.SystemSettingsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DynamicMapTest {
    @get:Rule val reset = AppStateReset()

    /**
     * Set by openMap and read by openMapTab and the tests, so openMap must run first in each test.
     */
    private lateinit var activity: MainActivity

    /** Runs the main looper, its clock included (camera animations wait their duration). */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time: each pass sleeps at least 10 ms, so at
        // most about 1500 passes fit, each moving the looper clock 100 ms.
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            // idleFor runs every task due within the next 100 ms of looper time and advances the
            // clock, which lets timed camera animations and delayed posts finish; plain idle()
            // would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The condition is checked only after the first idle pass, so even a condition that
            // already holds costs one 100 ms step.
            if (done()) return
            // Fails with an IllegalStateException reading "timed out" once the wall-clock budget
            // is spent.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The short real sleep gives background threads time to post their results back to the
            // main looper.
            Thread.sleep(10)
        }
    }

    /**
     * Spreads objects apart by id: id 1 gives lat -23.54 - 0.005 = -23.545 and lon -46.63 + 1/50.0
     * = -46.61, while id 6 gives -23.57 and -46.63, because even ids add nothing to the longitude.
     * Only valuePerKm differs between the objects made here.
     */
    private fun obj(id: Long, app: String, km: Double, lat: Double = -23.54 - id / 200.0, lon: Double = -46.63 + id % 2 / 50.0) =
        DynamicMapObject(appPackage = app, dynamicId = id, ridesCount = 3, latitude = lat, longitude = lon,
            ridePrice = 20.0, valuePerHour = 40.0, valuePerKm = km, valuePerMin = 0.7)

    /** The watcher is on with everything granted (location only when asked), as MainActivity needs to show the map tab. */
    private fun openMap(location: Boolean = true): DynamicMapFragment {
        // A closed local port makes any sync the app starts fail at once and leave the seeded rows
        // as they are.
        SynchronizeUseCase.baseUrl = "http://127.0.0.1:1/"
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With location false, all three location permissions are left out, which is what
        // mapWithoutLocationAsksForThePermission relies on.
        if (location) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Listing WatcherService's flattened component name among the enabled accessibility
        // services makes the service count as on.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, WatcherService::class.java).flattenToString())
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        // Written before the activity is built, so the rows are already stored when MainActivity
        // and the map first read them.
        runBlocking {
            get<SystemSettingsRepository>(SystemSettingsRepository::class.java)
                .insert(SystemSettings(isEnabled = true, accessibilityStatus = true))
            // This stored location is where the centre button returns the camera in the first
            // test.
            get<LocationRepository>(LocationRepository::class.java).update(DSWLocation(latitude = -23.55, longitude = -46.63, bearing = 0f))
            // Objects 1 to 6 lie near the stored location, while object 7 sits far away at -22.90,
            // -43.17; the tests expect only the six near objects as markers.
            get<DynamicMapRepository>(DynamicMapRepository::class.java).insert(listOf(
                obj(1, UBER, 1.0), obj(2, UBER, 1.0), obj(3, UBER, 2.8), obj(4, APP99, 1.0), obj(5, APP99, 1.0),
                obj(6, APP99, 4.0), obj(7, UBER, 9.0, lat = -22.90, lon = -43.17)))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without location there are no markers to wait for, so finding the map fragment is
        // enough.
        return openMapTab { markers(it).size == 6 || !location }
    }

    /**
     * Shared by openMap and the reopening step of the filter test. ready decides when the fragment
     * counts as loaded and defaults to all six markers being shown.
     */
    private fun openMapTab(ready: (DynamicMapFragment) -> Boolean = { markers(it).size == 6 }): DynamicMapFragment {
        val tab = activity.findViewById<BottomNavigationView>(R.id.bottomMenu).findViewById<View>(R.id.dynamicMapFragment)
        // The map tab starts hidden and shows only once MainActivity finds the watcher on, so the
        // click waits for it.
        idleUntil { tab.visibility == View.VISIBLE }
        tab.performClick()
        lateinit var fragment: DynamicMapFragment
        idleUntil {
            // The fragment lives in the nav host's child fragment manager. Until navigation
            // attaches it, the lambda returns false and the wait goes on.
            fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.childFragmentManager.fragments
                .filterIsInstance<DynamicMapFragment>().singleOrNull() ?: return@idleUntil false
            // The lateinit is assigned on the same pass that checks ready, so it is always set by
            // the time the wait ends.
            ready(fragment)
        }
        return fragment
    }

    /** Marker id to its view, for the markers shown in the MapView. */
    private fun markers(fragment: DynamicMapFragment) = if (!fragment.mapReady) emptyMap() else
        fragment.markerViewManager.getMarkers().filter { it.view.parent == fragment.binding.mapView }
            .associate { it.id to it.view }

    /**
     * Reads the fill colour of the marker card's background, which must be a GradientDrawable with
     * a colour set, or else the cast or the !! throws.
     */
    private fun colour(marker: View) =
        (marker.findViewById<View>(R.id.card).background as GradientDrawable).color!!.defaultColor

    /** Taps OK on the dialog of that title (MainActivity may show its own alert beside it). */
    private fun clickDialogOk(title: String) {
        // singleOrNull matches on the mTitle argument, so it stays null both while no such dialog
        // exists and while two dialogs share that title.
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>()
            .singleOrNull { it.requireArguments().getString("mTitle") == title }
        idleUntil { dialog() != null }
        dialog()!!.requireView().findViewById<View>(R.id.positive).performClick()
        // Waiting for the dismissal keeps a later call with the same title from finding this same
        // dialog again.
        idleUntil { dialog() == null }
    }

    @Test
    fun mapShowsMarkersAndZonesAndTheTappedZonesCard() {
        val fragment = openMap()
        val markers = markers(fragment)
        // Object 7 is left out because only markers added to the MapView are counted.
        assertEquals(setOf(1L, 2L, 3L, 4L, 5L, 6L), markers.keys)
        // Average R$/km within range is 1.8: 2.8 is 56% above (mid), 4.0 is 122% above (high).
        val blue = 0xFF0872E4.toInt()
        // The six R$/km values sum to 1 + 1 + 2.8 + 1 + 1 + 4 = 10.8, and 10.8 / 6 = 1.8. The four
        // objects at 1.0 sit below that average and share one colour.
        assertEquals(listOf(blue, blue, 0xFFE46708.toInt(), blue, blue, 0xFFE40855.toInt()),
            (1L..6L).map { colour(markers[it]!!) })
        // style is private, so it is read by reflection; it stays null until the map style has
        // loaded, hence the nullable cast inside the wait.
        val styleField = DynamicMapFragment::class.java.getDeclaredField("style").apply { isAccessible = true }
        idleUntil { listOf("low", "mid", "high").all { (styleField.get(fragment) as Style?)?.getLayer("zone-layer-$it") != null } }
        val style = styleField.get(fragment) as Style
        // The band counts match the colours: the four 1.0 objects fall in low, object 3 in mid and
        // object 6 in high. Each source's features field is read by reflection.
        assertEquals(listOf(4, 1, 1), listOf("low", "mid", "high").map { band ->
            val source = style.getSource("zone-source-$band") as GeoJsonSource
            (GeoJsonSource::class.java.getDeclaredField("features").apply { isAccessible = true }
                .get(source) as FeatureCollection).features()!!.size
        })

        // The tap moves the camera off the last location, so the centre button shows; it centres again.
        markers[6L]!!.performClick()
        val card = fragment.binding.dynamicInfo
        val centre = fragment.binding.mapCenter
        idleUntil { card.infoCard.visibility == View.VISIBLE && centre.visibility == View.VISIBLE }
        // Object 6 is an APP99 object, so the card shows its valuePerKm of 4.0 and its ridePrice
        // of 20.0.
        assertEquals(listOf("99", "R$4", "R$20"), listOf(card.platform, card.valuePerKm, card.ridePrice).map { it.text.toString() })
        centre.performClick()
        // Exact equality holds because the animation ends on the stored location's own
        // coordinates; the advancing looper clock lets it run to the end.
        idleUntil { fragment.mapboxMap.cameraPosition.target.let { it.latitude == -23.55 && it.longitude == -46.63 } }
        assertEquals(View.GONE, centre.visibility)
        card.navigate.performClick()
        // Drains every started activity and keeps the last, which is the one the navigate button
        // started; last() throws if nothing was started.
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        // The geo query carries object 6's coordinates from obj's defaults, -23.57 and -46.63.
        assertEquals(listOf(Intent.ACTION_VIEW, "com.google.android.apps.maps", "geo:0.0?q=${-23.54 - 0.03},${-46.63 + 0.0}"),
            listOf(intent.action, intent.`package`, intent.data.toString()))
        assertEquals(View.GONE, card.infoCard.visibility)
    }

    @Test
    fun mapWithoutLocationAsksForThePermission() {
        openMap(location = false)
        // Empties the started-activity queue so the check below sees only what the dialog's OK
        // starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        clickDialogOk("Permissão necessária")
        assertEquals(PermissionsEnableActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun mapViewMadeAgainFromTheBackStackGetsANewMapAndSelfMarker() {
        val fragment = openMap()
        val firstMapView = fragment.binding.mapView
        val firstManager = fragment.selfMarkerManager
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        // Navigating to another destination keeps the map fragment on the back stack but destroys
        // its view.
        nav.navigate(R.id.callSettingsFragment)
        idleUntil { fragment.view == null }
        assertTrue(firstMapView.isDestroyed)
        nav.popBackStack()
        // The wait needs both a new view and a new SelfMarkerManager instance, since a new view
        // alone does not show that the manager was replaced.
        idleUntil { fragment.view != null && fragment.selfMarkerManager !== firstManager }
        // selfMarker is private. Its parent must be the new MapView for the self marker to appear
        // on the new map.
        val selfMarker = SelfMarkerManager::class.java.getDeclaredField("selfMarker").apply { isAccessible = true }
            .get(fragment.selfMarkerManager) as View?
        assertEquals(fragment.binding.mapView, selfMarker?.parent)
    }

    @Test
    fun lockedFiltersOfferTheRewardedAdAndTheRewardUnlocksThem() {
        val fragment = openMap()
        val settings = get<SystemSettingsUseCase>(SystemSettingsUseCase::class.java)
        val uber = fragment.binding.uberFilter
        // The chip icon is present while the filters are locked and is gone once they unlock.
        assertNotNull(uber.chipIcon)

        // No ad is delivered: the offer leads nowhere and the filters stay locked.
        uber.performClick()
        // With no ad loaded, OK on the premium dialog leads nowhere, so the lock stays and all six
        // markers remain.
        clickDialogOk("Recurso Premium")
        assertTrue(runBlocking { settings.getFiltersLock() })
        assertEquals(6, markers(fragment).size)

        // The next load delivers one; "Todos" sets the filters up again and loads it.
        RewardedAd.deliverNextLoad()
        fragment.binding.allFilter.performClick()
        // Waits for rewardedAd to be filled before tapping, since without an ad the offer leads
        // nowhere, as shown above.
        idleUntil { fragment.rewardedAd != null }
        uber.performClick()
        clickDialogOk("Recurso Premium")
        // The unlock arrives through the looper, so it is waited for rather than checked at once.
        idleUntil { uber.chipIcon == null }
        assertTrue(!runBlocking { settings.getFiltersLock() })

        uber.performClick()
        // Selecting the UBER chip leaves only objects 1 to 3, the ones stored with the UBER
        // package.
        idleUntil { markers(fragment).keys == setOf(1L, 2L, 3L) }
        assertEquals(View.VISIBLE, fragment.binding.categoryFilter.visibility)
        fragment.binding.app99Filter.performClick()
        // Selecting APP99 replaces the UBER selection rather than adding to it, which leaves
        // objects 4 to 6.
        idleUntil { markers(fragment).keys == setOf(4L, 5L, 6L) }

        // The reward unlocks for 6 h; once that has passed, opening the map locks the filters again.
        val now = System.currentTimeMillis() / 1000
        // 6 * 3600 = 21600 s from now; the range allows up to 60 s between granting the reward and
        // this read.
        assertTrue(runBlocking { settings.getNextReward() } in now + 6 * 3600 - 60..now + 6 * 3600)
        // Moving the next-reward time one second into the past makes the unlock expire without
        // waiting.
        runBlocking { settings.setNextReward(now - 1) }
        // Switching to another tab and then back reopens the map, which is the opening on which
        // the expired reward gets checked.
        activity.findViewById<BottomNavigationView>(R.id.bottomMenu).selectedItemId = R.id.callSettingsFragment
        val reopened = openMapTab()
        idleUntil { reopened.binding.uberFilter.chipIcon != null }
        assertTrue(runBlocking { settings.getFiltersLock() })
    }

    private companion object {
        /**
         * These package names are stored as appPackage, and the UBER and APP99 filter chips select
         * objects by them.
         */
        const val UBER = "com.ubercab.driver"
        const val APP99 = "com.app99.driver"
    }
}
