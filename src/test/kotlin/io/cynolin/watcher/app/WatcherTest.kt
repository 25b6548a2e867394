package io.cynolin.watcher.app

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.bus.CaptureEvent
import io.cynolin.watcher.app.bus.NewLocationEvent
import io.cynolin.watcher.app.bus.SystemStatusEvent
import io.cynolin.watcher.app.bus.TakeScreenShotEvent
import io.cynolin.watcher.app.di.AppDatabase
import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.services.LocationService
import io.cynolin.watcher.app.services.WatcherService
import io.cynolin.watcher.app.ui.dsAlert.CustomDialogFragment
import io.cynolin.watcher.app.usecase.EventProcessingUseCase
import io.cynolin.watcher.app.usecase.OCRProcessorUseCase
import io.cynolin.watcher.app.usecase.SemaphoreUseCase
import io.cynolin.watcher.app.usecase.SystemSettingsUseCase
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Jobs 3, 4, 5 and 10: watcher switch, accessibility service, overlay card, location service. */
@RunWith(RobolectricTestRunner::class)
class WatcherTest {
    @get:Rule val reset = AppStateReset()

    private val app get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<BaseEvent>()
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)
    private val settingsUseCase get() = koin<SystemSettingsUseCase>()
    private val cards get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    @Subscribe
    fun onEvent(event: BaseEvent) = synchronized(events) { events.add(event) }

    private fun posted() = synchronized(events) { events.toList() }

    private fun waitUntil(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun calls() = runBlocking { koin<EventProcessingUseCase>().getCalls() }

    private fun EventCaptureData.figures() = "$appPackage $ridePrice | $estimatedTimeToPickup min $pickupDistance " +
        "$pickupDistanceType | $estimatedTimeToDrop min $dropDistance $dropDistanceType | $pickupAddress | $dropAddress | $latitude"

    private val app99Call = "com.app99.driver 18.9 | 4.0 min 1.2 km | 17.0 min 9.8 km | Rua Augusta, 1500 - Consolação | " +
        "Av. Paulista, 900 - Bela Vista | -23.5"

    /** The watcher on through its use case, the service created and connected as Android does. */
    private fun startWatcher(): ServiceController<WatcherService> {
        EventBus.getDefault().register(this)
        runBlocking {
            settingsUseCase.getSettings()
            settingsUseCase.setActive(app)
            koin<LocationRepository>().update(DSWLocation(latitude = -23.5, longitude = -46.6, bearing = 0f))
        }
        val controller = Robolectric.buildService(WatcherService::class.java).create()
        WatcherService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }
            .invoke(controller.get())
        // The service stores its running state by reading and rewriting the settings row: let that
        // land before a test changes the row, or it may write the older copy back.
        waitUntil("the running state") { runBlocking { settingsUseCase.getAccessibilityServiceStatus() } == true }
        return controller
    }

    /** A ride app's screen: its lines as the window's node tree (source: one node) or as the event's text. */
    private fun show(service: WatcherService, appPackage: String, sample: String, asNodes: Boolean = false) {
        val event = AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        event.packageName = appPackage
        val lines = javaClass.getResource("/samples/$sample")!!.readText().lines().filter { it.isNotBlank() }
        if (asNodes) {
            val root = AccessibilityNodeInfo()
            lines.forEach { line -> shadowOf(root).addChild(AccessibilityNodeInfo().apply { text = line }) }
            shadowOf(event).setSourceNode(root.getChild(1))
        } else {
            event.text.addAll(lines)
        }
        service.onAccessibilityEvent(event)
    }

    @Test
    fun offersOfBothAppsAreStoredOnceEach() {
        val controller = startWatcher()
        val service = controller.get()
        show(service, "com.app99.driver", "no_offer.txt")
        show(service, "com.ubercab.driver", "no_offer.txt", asNodes = true)
        // An offer screen whose figures the nodes don't hold asks for a screenshot (the OCR route);
        // Robolectric's screenshot buffer can't be wrapped, so the service is told it failed.
        shadowOf(service).setTakeScreenshotErrorCode(AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERNAL_ERROR)
        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            .apply { packageName = "com.ubercab.driver"; text.add("Viagem de 21 min") })
        waitUntil("the screenshot request") { posted().any { it is TakeScreenShotEvent } }
        show(service, "com.app99.driver", "app99_offer.txt", asNodes = true)
        waitUntil("the 99 call") { calls().size == 1 }
        show(service, "com.ubercab.driver", "uber_offer.txt")
        waitUntil("the Uber call") { calls().size == 2 }
        show(service, "com.ubercab.driver", "uber_offer_meters.txt", asNodes = true)
        waitUntil("the Uber call in metres") { calls().size == 3 }
        show(service, "com.app99.driver", "app99_offer.txt")
        waitUntil("the repeat") { posted().filterIsInstance<CaptureEvent>().size == 4 }

        assertEquals(listOf(false, false, false, true), posted().filterIsInstance<CaptureEvent>().map { it.repeatedCall })
        assertEquals(setOf(app99Call,
            "com.ubercab.driver 22.4 | 5.0 min 1.9 km | 21.0 min 12.3 km | Rua Vergueiro, 2000 - Liberdade | " +
                "Rua Domingos de Morais, 1500 - Vila Mariana | -23.5",
            "com.ubercab.driver 9.8 | 2.0 min 800.0 m | 9.0 min 3.5 km | Rua Tutóia, 300 - Paraíso | " +
                "Rua Abílio Soares, 700 - Paraíso | -23.5"), calls().map { it.figures() }.toSet())

        // MainActivity's health check reads the running state the service records.
        assertEquals(true, runBlocking { settingsUseCase.getAccessibilityServiceStatus() })
        controller.destroy()
        waitUntil("the stopped state") { runBlocking { settingsUseCase.getAccessibilityServiceStatus() } == false }
    }

    @Test
    fun offersAreReadButNotStoredWhileTheWatcherIsOff() {
        val text = javaClass.getResource("/samples/app99_offer.txt")!!.readText()
        runBlocking {
            val processing = koin<EventProcessingUseCase>()
            assertTrue(processing.processEventFromString("com.app99.driver", text))
            assertFalse(processing.processEventFromString("com.ubercab.driver", text))
        }
        assertEquals(0, calls().size)
    }

    @Test
    fun overlayCardShowsValuesInSemaphoreColoursAndCloses() {
        val service = startWatcher().get()
        runBlocking {
            val semaphore = koin<SemaphoreUseCase>()
            semaphore.updateConfig(SemaphoreConfig(goodValueKm = 1.5f, badValueKm = 1f, semaphoreType = 0))
            semaphore.updateConfig(SemaphoreConfig(goodValueKm = 60f, badValueKm = 40f, semaphoreType = 1))
            semaphore.updateConfig(SemaphoreConfig(goodValueKm = 2f, badValueKm = 1f, semaphoreType = 2))
            semaphore.enableSemaphore()
        }
        show(service, "com.app99.driver", "app99_offer.txt")
        waitUntil("the card") { cards.isNotEmpty() }

        val card = cards.single()
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString().replace(',', '.')
        fun colour(id: Int) = (card.findViewById<View>(id).background as ColorDrawable).color
        assertEquals(listOf("R$ 1.72", "R$ 54.00", "R$ 0.90"), listOf(R.id.valorKm, R.id.valorHora, R.id.valorMinuto).map(::text))
        assertEquals(listOf(R.color.highRates, R.color.midRates, R.color.lowRates).map(app::getColor),
            listOf(R.id.callStatusKm, R.id.callStatusHour, R.id.callStatusMin).map(::colour))
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.percent_placeholder, R.id.info).map { card.findViewById<View>(it).visibility })

        show(service, "com.app99.driver", "app99_offer.txt")
        waitUntil("the card of the repeat") { cards.singleOrNull()?.findViewById<View>(R.id.info)?.visibility == View.VISIBLE }
        cards.single().findViewById<View>(R.id.close_card).performClick()
        assertTrue(cards.isEmpty())
    }

    @Test
    fun cardComparesWithTheAverageFromTheTenthCall() {
        val service = startWatcher().get()
        runBlocking {
            val repository = koin<EventCaptureDataRepository>()
            (1..10).forEach {
                repository.insert(EventCaptureData(appPackage = "com.ubercab.driver", ridePrice = 10f, pickupDistance = 5f,
                    dropDistance = 5f, estimatedTimeToPickup = 5f, estimatedTimeToDrop = 10f + it, latitude = null, longitude = null))
            }
            // A call without distance has no R$/km: it stays out of the average.
            repository.insert(EventCaptureData(appPackage = "com.ubercab.driver", ridePrice = 10f, pickupDistance = 0f,
                dropDistance = 0f, estimatedTimeToPickup = 5f, estimatedTimeToDrop = 30f, latitude = null, longitude = null))
        }
        show(service, "com.app99.driver", "app99_offer.txt")
        waitUntil("the card") { cards.isNotEmpty() }

        val card = cards.single()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.percent_placeholder, R.id.up, R.id.down).map { card.findViewById<View>(it).visibility })
        // The average includes the new call, not the one without distance: (10 x 1.00 + 1.72) / 11.
        assertEquals("R$ 1.07", card.findViewById<TextView>(R.id.percent_value).text.toString().replace(',', '.'))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshotTextBecomesACall() {
        startWatcher()
        val screenshot = BitmapFactory.decodeStream(javaClass.getResourceAsStream("/samples/app99_offer.png"))
        koin<OCRProcessorUseCase>().getStringFromBitmap(screenshot)
        waitUntil("the call read by OCR") { calls().isNotEmpty() }
        assertEquals(listOf(app99Call), calls().map { it.figures() })
    }

    @Test
    fun watcherStatusRunsTheLocationServiceWhichStoresEachFix() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        startWatcher()
        runBlocking { settingsUseCase.setActive(app) }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, started.component?.className)
        runBlocking { settingsUseCase.setInactive(app) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component?.className)

        val controller = Robolectric.buildService(LocationService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        assertEquals("O DSW está ativo em segundo plano",
            shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        for ((fixTime, fixLatitude) in listOf(1_000L to -23.51, 60_000L to -23.56)) {
            locationManager.simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
                elapsedRealtimeNanos = fixTime * 1_000_000; latitude = fixLatitude; longitude = -46.65
            })
            waitUntil("the fix at $fixLatitude") { runBlocking { koin<LocationRepository>().get() }?.latitude == fixLatitude }
        }
        waitUntil("two NewLocationEvents") { posted().filterIsInstance<NewLocationEvent>().size == 2 }
        koin<AppDatabase>().openHelper.readableDatabase
            .query("SELECT COUNT(*) FROM DSWLocation").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }

        // Once destroyed, the service listens no more: a later fix changes nothing.
        controller.destroy()
        assertTrue(locationManager.getLocationRequests(LocationManager.FUSED_PROVIDER).isEmpty())
        locationManager.simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
            elapsedRealtimeNanos = 120_000L * 1_000_000; latitude = -23.60; longitude = -46.65
        })
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-23.56, runBlocking { koin<LocationRepository>().get() }!!.latitude, 0.0)
        assertEquals(2, posted().filterIsInstance<NewLocationEvent>().size)
    }

    private fun grantAllChecks(serviceEnabled: Boolean) {
        if (serviceEnabled) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                ComponentName(app, WatcherService::class.java).flattenToString())
        }
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    @Test
    fun watcherSwitchStoresTheStateWhenAllChecksPass() {
        grantAllChecks(serviceEnabled = true)
        runBlocking {
            settingsUseCase.getSettings()
            settingsUseCase.setAccessibilityServiceStatus(true)
            settingsUseCase.setActive(app)
        }
        EventBus.getDefault().register(this)
        // onResume checks the switch from the stored state; then it is turned off and on again.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val switch = activity.findViewById<Switch>(R.id.enableWatcher)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomMenu)
        for ((index, on) in listOf(true, false, true).withIndex()) {
            if (index > 0) switch.performClick()
            waitUntil("SystemStatusEvent($on)") { posted().filterIsInstance<SystemStatusEvent>().size == index + 1 }
            assertEquals(on, posted().filterIsInstance<SystemStatusEvent>().last().isActive)
            assertEquals(listOf(on, on), listOf(switch.isChecked, runBlocking { settingsUseCase.getSettings().isEnabled }))
            val colour = activity.getColor(if (on) R.color.colorPrimary else R.color.colorAccent)
            waitUntil("the status bar colour") { activity.window.statusBarColor == colour }
            // The map tab follows the switch, through tab changes too.
            menu.selectedItemId = if (on) R.id.driverCallHistoryFragment else R.id.recentDriverCallFragment
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(if (on) View.VISIBLE else View.GONE, menu.findViewById<View>(R.id.dynamicMapFragment).visibility)
        }
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomDialogFragment })
    }

    @Test
    fun watcherSwitchAsksForTheAccessibilityServiceFirst() {
        grantAllChecks(serviceEnabled = false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val switch = activity.findViewById<Switch>(R.id.enableWatcher)
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(switch.isChecked)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dynamicMapFragment).visibility)
        val alert = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals("Serviço de Acessibilidade", alert.arguments?.getString("mTitle"))
    }
}
