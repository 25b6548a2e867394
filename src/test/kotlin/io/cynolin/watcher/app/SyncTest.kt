package io.cynolin.watcher.app

import android.os.Looper
import android.provider.Settings
import com.fasterxml.jackson.databind.JsonNode
import io.cynolin.watcher.app.bus.SynchronizeJobCompletedEvent
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.repository.dao.BusinessPartnersDao
import io.cynolin.watcher.app.usecase.EventPresenterUseCase
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.stubserver.StubServer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule val reset = AppStateReset()

    private val completed = AtomicInteger()

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    private fun stored() = runBlocking { koin<EventCaptureDataRepository>().getAll() }

    private fun store(price: Float, latitude: Double, longitude: Double, pickupKm: Float, pickupType: String) =
        runBlocking {
            koin<EventCaptureDataRepository>().insert(EventCaptureData(appPackage = "com.ubercab.driver",
                ridePrice = price, pickupDistance = pickupKm, pickupDistanceType = pickupType,
                dropDistance = 9.2f, estimatedTimeToPickup = 5f, estimatedTimeToDrop = 20f,
                timestamp = 1000L + price.toLong(), latitude = latitude, longitude = longitude))
        }

    @Subscribe
    fun onSyncCompleted(event: SynchronizeJobCompletedEvent) {
        completed.incrementAndGet()
    }

    @Before
    fun register() {
        EventBus.getDefault().register(this)
    }

    private fun awaitSync() {
        val deadline = System.currentTimeMillis() + 15_000
        while (completed.get() == 0) {
            assertTrue("SynchronizeJobCompletedEvent not posted", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun resumeUploadsPendingCallsThenMapZonesComeFromThem() {
        val server = StubServer.start(0)
        try {
            SynchronizeUseCase.baseUrl = "http://127.0.0.1:${server.port()}/"
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-7")
            store(18f, -23.5612, -46.6558, 0.8f, "km")
            store(24f, -23.5615, -46.6551, 800f, "m")
            Robolectric.buildActivity(MainActivity::class.java).setup()
            awaitSync()

            // Each call reaches the server with the device id and the app version.
            @Suppress("UNCHECKED_CAST")
            val uploaded = (StubServer::class.java.getDeclaredField("calls").apply { isAccessible = true }
                .get(server) as Map<Int, JsonNode>).values
            assertEquals(List(2) { "device-7 1.2.67" }, uploaded.map { "${it["uuid"]?.asText()} ${it["version"]?.asText()}" })

            val calls = stored()
            assertTrue(runBlocking { koin<EventCaptureDataRepository>().getNotUploaded(20) }.isEmpty())
            assertTrue(calls.all { it.uploadTime > 0 })
            assertEquals(listOf("-23.5615, -46.6551", "-23.5612, -46.6558"), calls.map { it.resolvedAddress })
            val cards = koin<EventPresenterUseCase>().execute(calls)
            assertEquals(List(2) { "Registro otimizado" }, cards.map { it.optimizationStatus })
            assertEquals(List(2) { "Dist. Embarque: 0.80km" }, cards.map { it.pickupDistance.replace(',', '.') })
            assertEquals(3, runBlocking { koin<BusinessPartnersDao>().getAll() }.size)

            // Both calls lie in one grid cell: one zone, 42 R$ over 2 x (0.8 + 9.2) km
            runBlocking { koin<SynchronizeUseCase>().getDynamicMapData() }
            val zone = runBlocking {
                koin<DynamicMapRepository>().getByAppAndCategory("com.ubercab.driver", "car")
            }.single()
            assertEquals(2, zone.ridesCount)
            assertEquals(2.1, zone.valuePerKm, 1e-4)
        } finally {
            server.stop()
        }
    }

    @Test
    fun serverDownLeavesCallsPendingAndSyncCompletes() {
        val server = StubServer.start(0)
        server.stop()
        SynchronizeUseCase.baseUrl = "http://127.0.0.1:${server.port()}/"
        store(18f, -23.5612, -46.6558, 0.8f, "km")
        koin<SynchronizeUseCase>().synchronize(RuntimeEnvironment.getApplication())
        awaitSync()

        val calls = stored()
        assertEquals(calls.size, runBlocking { koin<EventCaptureDataRepository>().getNotUploaded(20) }.size)
        assertEquals(listOf("Otimização em andamento..."),
            koin<EventPresenterUseCase>().execute(calls).map { it.optimizationStatus })
    }
}
