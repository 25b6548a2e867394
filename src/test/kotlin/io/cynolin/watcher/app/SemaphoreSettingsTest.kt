package io.cynolin.watcher.app

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.cynolin.watcher.app.ui.dsAlert.CustomDialogFragment
import io.cynolin.watcher.app.ui.semaphoreSettingsFragment.SemaphoreSettingsFragment
import io.cynolin.watcher.app.usecase.SemaphoreUseCase
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SemaphoreSettingsTest {
    @get:Rule val reset = AppStateReset()

    private lateinit var activity: MainActivity
    private val semaphore get() = KoinJavaComponent.get<SemaphoreUseCase>(SemaphoreUseCase::class.java)

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun rowsVisible() = listOf(R.id.layout_km, R.id.layout_hour, R.id.layout_min)
        .map { activity.findViewById<View>(it).visibility == View.VISIBLE }.distinct().single()

    /** Opens the semaphore tab, turns the switch on and taps the km row. */
    private fun openKmPanel(): SemaphoreSettingsFragment {
        SynchronizeUseCase.baseUrl = "http://127.0.0.1:9/"
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomMenu).selectedItemId = R.id.callSettingsFragment
        idleUntil { activity.findViewById<View>(R.id.semaphoreStatus) != null }
        activity.findViewById<CheckBox>(R.id.semaphoreStatus).performClick()
        activity.findViewById<View>(R.id.layout_km).performClick()
        idleUntil { activity.findViewById<View>(R.id.goodKmValue) != null }
        val panel = activity.findViewById<View>(R.id.semaphore_km)
        return activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<SemaphoreSettingsFragment>().single { panel == it.view?.parent }
    }

    private fun save(panel: SemaphoreSettingsFragment, good: String, bad: String) {
        panel.binding.goodKmValue.setText(good)
        panel.binding.badKmValue.setText(bad)
        panel.binding.save.performClick()
    }

    @Test
    fun switchShowsRowsAndSavedKmThresholdsDriveTheSemaphore() {
        val panel = openKmPanel()
        assertTrue(runBlocking { semaphore.isSemaphoreEnabled() })
        assertTrue(rowsVisible())

        save(panel, "2,5", "1,2")
        idleUntil { runBlocking { semaphore.getSemaphore(0) } != null }
        val config = runBlocking { semaphore.getSemaphore(0) }!!
        assertEquals(listOf(2.5f, 1.2f, 0), listOf(config.goodValueKm, config.badValueKm, config.semaphoreType))
        assertEquals(listOf("good", "average", "bad"),
            listOf(2.5f, 1.8f, 1.0f).map { runBlocking { semaphore.getCallStatus(it, 0) } })

        activity.findViewById<CheckBox>(R.id.semaphoreStatus).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, runBlocking { semaphore.isSemaphoreEnabled() })
        assertEquals(false, rowsVisible())
    }

    @Test
    fun emptyOrNonNumericInputShowsItsAlertAndStoresNothing() {
        val panel = openKmPanel()
        for ((good, message) in listOf("" to "Ambos os campos", "1,2,3" to "apenas números")) {
            save(panel, good, "1,2")
            idleUntil { activity.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
            val alert = activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
            assertTrue(alert.requireView().findViewById<TextView>(R.id.content).text.contains(message))
            alert.dismissNow()
            assertNull(runBlocking { semaphore.getSemaphore(0) })
        }
    }
}
