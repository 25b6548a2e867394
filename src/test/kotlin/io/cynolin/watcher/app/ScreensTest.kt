/*
 * Launches MainActivity over a database seeded through Koin-provided DAOs and checks several
 * screens: the home screen's last-call card, the route sheet it opens, the paged call history, the
 * partner icons and their refresh after a sync, and the permissions screen with its settings
 * intents. Helpers store rows and launch the activity, then poll with waitFor, which runs the main
 * looper and sleeps until a condition holds. Started intents are read from Robolectric's queue
 * after drainStarted has emptied it. Every test points SynchronizeUseCase at a closed port first,
 * and only the partner test swaps in a running StubServer.
 */
package io.cynolin.watcher.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.cynolin.android.app.presentation.aio.adapter.BusinessPartnerAdapter
import io.cynolin.watcher.app.bus.SynchronizeJobCompletedEvent
import io.cynolin.watcher.app.model.BusinessPartners
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.dao.BusinessPartnersDao
import io.cynolin.watcher.app.repository.dao.EventCaptureDataDao
import io.cynolin.watcher.app.services.WatcherService
import io.cynolin.watcher.app.ui.SelectActionBottomSheet.SelectActionBottomSheet
import io.cynolin.watcher.app.ui.driverCallHistoryFragment.adapter.DriverCallHistoryAdapter
import io.cynolin.watcher.app.ui.dsAlert.CustomDialogFragment
import io.cynolin.watcher.app.ui.permissionsEnableFragment.PermissionsEnableActivity
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** Jobs 2, 6, 7, 8, 13 (and 14 staying off) through MainActivity and its navigation. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule val reset = AppStateReset()

    /**
     * A getter, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // The sync of MainActivity.onResume fails at once on a closed local port and changes nothing.
    @Before fun noServer() { SynchronizeUseCase.baseUrl = "http://127.0.0.1:9/" }

    /**
     * Unlike an advancing clock, idle() runs only tasks already due, so delayed work does not run
     * here; the 10 s budget is wall-clock time.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // A condition that already holds skips the loop and goes straight to the final idle.
        while (!done()) {
            // The message names the awaited step, so a timeout shows which wait failed.
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One more idle after the condition holds lets follow-up work from the same change run
        // before the test reads views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Call i earns 10 + i and is stamped i minutes after a fixed base, so a higher i is a newer
     * call. For example, call(2) earns 12, the value the card test reads.
     */
    private fun call(i: Int, drop: String = "Rua $i") = EventCaptureData(
        appPackage = "com.ubercab.driver", ridePrice = 10f + i, dropAddress = drop, pickupDistance = 1f,
        dropDistance = 4f, estimatedTimeToPickup = 3f, estimatedTimeToDrop = 10f + i,
        timestamp = 1_700_000_000_000 + i * 60_000L, latitude = null, longitude = null
    )

    /**
     * Rows go through the DAO one at a time inside runBlocking, so they are stored before the next
     * step.
     */
    private fun store(vararg calls: EventCaptureData) = runBlocking {
        val dao = KoinJavaComponent.get<EventCaptureDataDao>(EventCaptureDataDao::class.java)
        calls.forEach { dao.insert(it) }
    }

    /**
     * setup() creates, starts and resumes the activity, and the idle runs what that posted.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The nav host's child fragment manager, where the route sheet is added with the tag
     * "fragment".
     */
    private fun MainActivity.navChildren(): FragmentManager =
        (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).childFragmentManager

    /**
     * Empties Robolectric's queue of started activities, so the next read sees only what the test
     * triggers.
     */
    private fun MainActivity.drainStarted() { while (shadowOf(this).nextStartedActivity != null) Unit }

    /**
     * Collects text depth-first in child order. Any TextView subclass, buttons included, counts,
     * while other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Taps the positive button of the newest DSAlert dialog of the given fragment manager. */
    private fun confirm(fm: FragmentManager): CustomDialogFragment {
        shadowOf(Looper.getMainLooper()).idle()
        // last() takes the most recently added dialog and throws when there is none.
        val dialog = fm.fragments.filterIsInstance<CustomDialogFragment>().last()
        dialog.requireView().findViewById<View>(R.id.positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun lastCallCardShowsNewestCallOrNoCall() {
        val activity = launch()
        val lastCall = activity.findViewById<ViewGroup>(R.id.lastCallPlaceHolder)
        // Before any row exists, the empty state shows and the placeholder stays hidden.
        waitFor("no call") { activity.findViewById<View>(R.id.noCalls).visibility == View.VISIBLE }
        assertEquals(View.GONE, lastCall.visibility)
        // Job 14 stays off: the step debugger is inactive, so no log export.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.exportLogs).visibility)

        // call(2) switches its distances to metres, 700 and 1500, which the card shows as 0.70km
        // and 1.50km.
        store(call(1), call(2, drop = "Avenida Dois").apply {
            pickupDistance = 700f; pickupDistanceType = "m"; dropDistance = 1500f; dropDistanceType = "m"
        })
        // Posting the sync-completed event is what makes the screen reload the newest call; no
        // real sync takes place.
        EventBus.getDefault().post(SynchronizeJobCompletedEvent())
        waitFor("card") { lastCall.childCount == 1 && lastCall.visibility == View.VISIBLE }
        // Commas become dots so the check does not depend on the locale's decimal separator.
        val shown = texts(lastCall).map { it.replace(',', '.') }
        // The card shows call 2, whose later timestamp makes it newer than call 1, so its 12.0 and
        // its metre distances appear.
        assertTrue(shown.toString(), shown.containsAll(listOf("App: Uber", "Destino: Avenida Dois", "Ganho: R$ 12.0",
            "Dist. Embarque: 0.70km", "Dist. Desembarque: 1.50km")))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.noCalls).visibility)
    }

    @Test
    fun cardOpensRouteSheetThatStartsMapsOrWaze() {
        // Stored before launch, so the card is filled on the first load without any event.
        store(call(1, drop = "Praça da Sé"))
        val activity = launch()
        val lastCall = activity.findViewById<ViewGroup>(R.id.lastCallPlaceHolder)
        waitFor("card") { lastCall.childCount == 1 }

        fun openSheet(): View {
            lastCall.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return (activity.navChildren().findFragmentByTag("fragment") as SelectActionBottomSheet).requireView()
        }
        // Takes the first intent started since the last drain and drops any others.
        fun started(): Intent { val i = shadowOf(activity).nextStartedActivity; activity.drainStarted(); return i }
        // Clears what launch started, such as the permissions screen, before the first tap.
        activity.drainStarted()
        // The drop address goes into each link encoded.
        val encodedDrop = "Pra%C3%A7a%20da%20S%C3%A9"

        // Without Waze the route goes straight to Google Maps navigation.
        openSheet().findViewById<View>(R.id.openRoute).performClick()
        started().let {
            assertEquals("com.google.android.apps.maps", it.`package`)
            assertEquals(Uri.parse("google.navigation:q=$encodedDrop&dir_action=navigate"), it.data)
        }
        openSheet().findViewById<View>(R.id.openDetail).performClick()
        assertEquals(Uri.parse("geo:0.0?q=$encodedDrop"), started().data)

        // With Waze installed the sheet offers the choice.
        shadowOf(app.packageManager).installPackage(
            android.content.pm.PackageInfo().apply {
                packageName = "com.waze"
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.waze" }
            })
        // Each choice goes through a new sheet. With the second package installed, the first tap
        // on openRoute reveals the app choices and hides itself instead of starting anything.
        for ((choice, pkg) in listOf(R.id.waze to "com.waze", R.id.googleMaps to "com.google.android.apps.maps")) {
            val sheet = openSheet()
            sheet.findViewById<View>(R.id.openRoute).performClick()
            assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.routers).visibility)
            assertEquals(View.GONE, sheet.findViewById<View>(R.id.openRoute).visibility)
            // The icons are not set at once, so the choice is tapped only after the Waze icon has
            // a drawable.
            waitFor("app icons") { sheet.findViewById<ImageView>(R.id.wazeIcon).drawable != null }
            sheet.findViewById<View>(choice).performClick()
            val intent = started()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(pkg, intent.`package`)
            // Only the Waze link is checked in full; the other choice is checked by action and
            // package.
            if (pkg == "com.waze") assertEquals("https://waze.com/ul?q=$encodedDrop&navigate=yes", intent.data.toString())
        }
    }

    @Test
    fun callWithoutDropAddressShowsErrorAlert() {
        store(call(1, drop = ""))
        val activity = launch()
        val lastCall = activity.findViewById<ViewGroup>(R.id.lastCallPlaceHolder)
        waitFor("card") { lastCall.childCount == 1 }
        lastCall.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // No sheet opens; the error alert is shown instead.
        assertEquals(null, activity.navChildren().findFragmentByTag("fragment"))
        val alert = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        val view = alert.requireView()
        assertEquals("Erro", view.findViewById<TextView>(R.id.title).text)
        assertEquals("Não foi possível definir o endereço de destino", view.findViewById<TextView>(R.id.content).text)
        // OK on the alert dismisses it and leaves no dialog behind.
        confirm(activity.supportFragmentManager)
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomDialogFragment })
    }

    // A phone-sized screen: the list must hold a whole card for the end of the list to be reached.
    @Test @Config(qualifiers = "h800dp")
    fun historyPagesTwentyFiveCallsWithoutRepeats() {
        // Inserted in order from 1 to 25; the ids read back below run from 25 down to 1.
        store(*(1..25).map { call(it) }.toTypedArray())
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.bottomMenu).selectedItemId = R.id.driverCallHistoryFragment
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.callsList)
        val adapter = list.adapter as DriverCallHistoryAdapter
        waitFor("first page") { adapter.itemCount > 0 }
        // A page holds ten rows, so the first load shows the ten newest calls.
        assertEquals(10, adapter.itemCount)

        // Each scroll to the end appends the next page.
        for (expected in listOf(20, 25, 25)) {
            // Scrolling to the last item asks for the next page: 10 + 10 = 20, then 20 + 5 = 25. A
            // third scroll at the end must leave 25, so no page is appended twice.
            list.scrollToPosition(adapter.itemCount - 1)
            waitFor("page of $expected") { adapter.itemCount == expected }
        }
        val ids = adapter.getPresentationList().map { it.id }
        // The order shows newest-first paging, with no row repeated or skipped across pages.
        assertEquals((25 downTo 1).toList(), ids)

        // A history row opens the sheet for its own call.
        activity.drainStarted()
        // The last row is call 1, the oldest, so the sheet must carry the event with id 1.
        list.findViewHolderForAdapterPosition(adapter.itemCount - 1)!!.itemView.performClick()
        waitFor("sheet") { activity.navChildren().findFragmentByTag("fragment") != null }
        val sheet = activity.navChildren().findFragmentByTag("fragment") as SelectActionBottomSheet
        assertEquals(1, sheet.requireArguments().getParcelable<EventCaptureData>("event")!!.id)
    }

    @Test
    fun partnerIconsOpenTheirLinksAndFollowTheSync() {
        // Only the id, the label and the link vary between partners; the other fields are blank or
        // fixed.
        fun partner(id: String, name: String, url: String) =
            BusinessPartners(id, "", "", "", "", "", "", id, "", "", "menu", name, url)
        runBlocking {
            KoinJavaComponent.get<BusinessPartnersDao>(BusinessPartnersDao::class.java).insert(
                partner("p1", "Posto", "https://posto.example/"), partner("p2", "Oficina", "https://oficina.example/"))
        }
        val activity = launch()
        val icons = activity.findViewById<RecyclerView>(R.id.iconsList)
        waitFor("icons") { icons.childCount == 2 }
        // Labels are read in view order, which need not match insertion order, hence the set
        // comparison and the indexOf below.
        val labels = (0..1).map { icons.getChildAt(it).findViewById<TextView>(R.id.option_label).text.toString() }
        assertEquals(setOf("Posto", "Oficina"), labels.toSet())

        activity.drainStarted()
        icons.getChildAt(labels.indexOf("Oficina")).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://oficina.example/"), intent.data)

        // A sync that changes the partners changes the row on the same screen.
        val server = StubServer.start(0)
        try {
            // The server was started on port 0, so its real port is read back from it. The finally
            // block stops the server even when the wait fails.
            SynchronizeUseCase.baseUrl = "http://127.0.0.1:${server.port()}/"
            // synchronize runs against the stub server, and the icons change in the same adapter
            // without a relaunch.
            KoinJavaComponent.get<SynchronizeUseCase>(SynchronizeUseCase::class.java).synchronize(app)
            // Three labels from the server replace the two stored ones.
            waitFor("the server's partners") {
                (icons.adapter as BusinessPartnerAdapter).getAll().map { it.optionLabel }.toSet() ==
                    setOf("Posto Parceiro", "Oficina Amiga", "Seguro Motorista")
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun permissionsScreenShowsMissingCardsAndLeadsToSettings() {
        // Nothing is granted at launch, so MainActivity starts PermissionsEnableActivity, and that
        // intent is reused to build the screen.
        val main = launch()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PermissionsEnableActivity::class.java.name, started.component!!.className)
        // The controller is kept so that pause and resume can be driven later, which makes the
        // screen check the grants again.
        val controller = Robolectric.buildActivity(PermissionsEnableActivity::class.java, started).setup()
        val screen = controller.get()
        val fm = screen.supportFragmentManager
        // Asserts exactly which permission cards are visible, listed in this fixed order of the
        // five card ids.
        fun visible(vararg ids: Int) = listOf(
            R.id.accessibilityPermission, R.id.appOverlayPermission, R.id.dozePermission,
            R.id.backgroundLocationPermission, R.id.backgroundLocationPermissionAllowAllTheTime
        ).filter { screen.findViewById<View>(it).visibility == View.VISIBLE }.let { assertEquals(ids.toList(), it) }
        // Each tap drains the main activity's queue, clicks the card's button and confirms the
        // newest dialog on the permissions screen.
        fun tap(id: Int) { main.drainStarted(); screen.findViewById<View>(id).performClick(); confirm(fm) }

        // Robolectric grants nothing: every card shows.
        visible(R.id.accessibilityPermission, R.id.appOverlayPermission, R.id.dozePermission,
            R.id.backgroundLocationPermission, R.id.backgroundLocationPermissionAllowAllTheTime)
        tap(R.id.giveAccessibility)
        // The intent is read from the permissions screen's queue, since that activity is the one
        // that starts it.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        tap(R.id.giveLocation)
        // One request: the missing foreground permissions first, background location later on its own.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())

        // Service and fine/coarse location granted: only the three missing cards remain on resume.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, WatcherService::class.java).flattenToString())
        // Only fine and coarse location are granted; background location stays missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        controller.pause().resume()
        // backgroundLocationPermission hides once fine and coarse are granted.
        // backgroundLocationPermissionAllowAllTheTime stays until background location itself is
        // granted.
        visible(R.id.appOverlayPermission, R.id.dozePermission, R.id.backgroundLocationPermissionAllowAllTheTime)

        tap(R.id.giveAppOverlay)
        shadowOf(screen).nextStartedActivity.let {
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, it.action)
            // The overlay request names this app's own package in the data URI.
            assertEquals(Uri.parse("package:" + app.packageName), it.data)
        }
        tap(R.id.giveDoze)
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(screen).nextStartedActivity.action)
        tap(R.id.giveLocationAllTheTime)
        // The all-the-time card asks for background location alone, in a request of its own.
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())

        // Overlay and battery exemption granted too: only background location is missing.
        ShadowSettings.setCanDrawOverlays(true)
        // The shadow power manager now reports the app as exempt from battery optimizations.
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        controller.pause().resume()
        visible(R.id.backgroundLocationPermissionAllowAllTheTime)

        // toLater closes the screen without granting the missing permission.
        screen.findViewById<View>(R.id.toLater).performClick()
        assertTrue(screen.isFinishing)
    }
}
