package io.cynolin.watcher.app

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val reset = AppStateReset()

    @Test
    fun startsWithMainScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomMenu).menu
        assertEquals(4, menu.size())
        assertNotNull(activity.findViewById<ImageView>(R.id.ds_logo).drawable)
        assertTrue(activity.findViewById<View>(R.id.enableWatcher) is Switch)
    }
}
