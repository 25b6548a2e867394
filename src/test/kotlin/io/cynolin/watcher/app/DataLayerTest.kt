package io.cynolin.watcher.app

import android.database.sqlite.SQLiteDatabase
import io.cynolin.watcher.app.di.AppDatabase
import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.model.SystemSettings
import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.repository.SemaphoreConfigRepository
import io.cynolin.watcher.app.repository.SystemSettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule val reset = AppStateReset()

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    private fun zone(id: Long, category: String) = DynamicMapObject(appPackage = "com.app99.driver",
        dynamicId = id, ridesCount = 1, latitude = -23.5, longitude = -46.6, ridePrice = 10.0,
        valuePerHour = 40.0, valuePerKm = 2.0, valuePerMin = 0.7, category = category)

    @Test
    fun jobQueriesRunOnTheKoinDatabase() = runBlocking {
        val calls = koin<EventCaptureDataRepository>()
        fun call(price: Float) = EventCaptureData(appPackage = "com.ubercab.driver", ridePrice = price,
            estimatedTimeToPickup = 4f, estimatedTimeToDrop = 12f, timestamp = 1000L + price.toLong(),
            latitude = -23.5, longitude = -46.6)
        calls.insert(call(10f))
        calls.insert(call(10f)) // the same offer read again
        calls.insert(call(15f))
        assertEquals(listOf(15f, 10f), calls.getAll().map { it.ridePrice })
        val last = calls.getLastCall()!!
        assertEquals(15f, last.ridePrice)
        assertEquals(2, calls.getNotUploaded(20).size)
        calls.markAsUploaded(1234L, last.id)
        calls.updateResolvedLocation("Av. Paulista, 1000", last.id)
        assertEquals(listOf(10f), calls.getNotUploaded(20).map { it.ridePrice })
        with(calls.getLastCall()!!) {
            assertEquals(1234L, uploadTime)
            assertEquals("Av. Paulista, 1000", resolvedAddress)
        }

        val settings = koin<SystemSettingsRepository>()
        assertNull(settings.get())
        settings.insert(SystemSettings(accessibilityStatus = false))
        settings.setActive()
        val stored = settings.get()!!
        assertTrue(stored.isEnabled)
        stored.isFiltersLocked = false // SystemSettingsUseCase's setters store the row read again
        settings.insert(stored)
        assertFalse(settings.get()!!.isFiltersLocked)

        val semaphore = koin<SemaphoreConfigRepository>()
        semaphore.update(SemaphoreConfig(goodValueKm = 2f, badValueKm = 1f, semaphoreType = 0))
        semaphore.update(SemaphoreConfig(goodValueKm = 60f, badValueKm = 30f, semaphoreType = 1))
        semaphore.update(SemaphoreConfig(goodValueKm = 2.5f, badValueKm = 1.5f, semaphoreType = 0))
        assertEquals(2.5f, semaphore.get(0)!!.goodValueKm)
        assertEquals(60f, semaphore.get(1)!!.goodValueKm)
        assertNull(semaphore.get(2))

        val location = koin<LocationRepository>()
        location.update(DSWLocation(latitude = 1.0, longitude = 2.0, bearing = 0f))
        location.update(DSWLocation(latitude = -23.5, longitude = -46.6, bearing = 90f))
        assertEquals(-23.5, location.get()!!.latitude, 0.0) // the first stored row is gone

        val map = koin<DynamicMapRepository>()
        map.insert(listOf(zone(1, "car"), zone(2, "moto")))
        map.insert(listOf(zone(3, "car"), zone(4, "moto")))
        assertEquals(listOf(3L), map.getByAppAndCategory("com.app99.driver", "car").map { it.dynamicId })
    }

    /** Version 1 as the migrations imply it: EventCaptureData, SystemSettings and BusinessPartners. */
    @Test
    fun version1DatabaseUpgradesTo16() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("watcher.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `EventCaptureData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL, `ridePrice` REAL NOT NULL, `pickupAddress` TEXT NOT NULL, `dropAddress` TEXT NOT NULL, `pickupDistance` REAL NOT NULL, `dropDistance` REAL NOT NULL, `estimatedTimeToPickup` REAL NOT NULL, `estimatedTimeToDrop` REAL NOT NULL, `uploadTime` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `SystemSettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isEnabled` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `BusinessPartners` (`id` TEXT NOT NULL, " + listOf("BadgeCtaLink", "BadgeText",
                "BbId", "ExternalAppId", "ExternalUrl", "IconUrl", "Id", "LinkId", "MenuId", "MenuName", "Name", "Url")
                .joinToString("") { "`partner$it` TEXT NOT NULL, " } + "PRIMARY KEY(`id`))")
            db.execSQL("INSERT INTO EventCaptureData VALUES (7, 'com.ubercab.driver', 12.5, 'Rua A', 'Rua B', 1.5, 6.0, 3, 14, 99)")
            db.execSQL("INSERT INTO SystemSettings VALUES (1, 1)")
            db.version = 1
        }
        val db = koin<AppDatabase>() // AppDatabase.build: Room runs 1 -> 16 and checks the schema
        runBlocking {
            with(db.eventCaptureDataDao().getAll().single()) {
                assertEquals(listOf(7, 12.5f, 99L, "km", "R$"), listOf(id, ridePrice, uploadTime, dropDistanceType, currency))
                assertNull(latitude)
            }
            with(db.systemSettingsDao().get()!!) {
                assertTrue(isEnabled)
                assertTrue(isFiltersLocked)
                assertFalse(semaphoreEnabled)
            }
            db.dynamicMapDao().update(arrayOf(zone(5, "car")))
            assertEquals(1, db.dynamicMapDao().getByAppAndCategory("com.app99.driver", "car").size)
        }
    }

    @Test
    fun distancesInMetresCountAsKilometres() {
        val call = EventCaptureData(ridePrice = 8f, pickupDistance = 200f, pickupDistanceType = "m",
            dropDistance = 800f, dropDistanceType = "m", latitude = null, longitude = null)
        assertEquals(0.8f, Utils.getCleanDropDistanceInKm(call), 1e-6f)
        assertEquals("R$ 8.00", Utils.getKmValue(call))
        call.pickupDistanceType = "km"
        call.pickupDistance = 1.2f
        assertEquals("R$ 4.00", Utils.getKmValue(call))
    }
}
