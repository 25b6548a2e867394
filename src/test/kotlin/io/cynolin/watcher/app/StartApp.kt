package io.cynolin.watcher.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.cynolin.watcher.app.ui.permissionsEnableFragment.PermissionsEnableActivity
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.stubserver.StubServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs the app in its host (Robolectric) with the stub server, opens
 * MainActivity and each screen of its bottom menu, and writes a PNG of each under target/.
 * Not a test (surefire runs it only when named: -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @get:Rule val reset = AppStateReset()

    private val dir = File(System.getProperty("screenshot.dir", "target/screenshots"))

    private fun png(activity: Activity, name: String) {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(dir.apply { mkdirs() }, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: screen $name -> ${file.absolutePath}")
    }

    @Test
    fun start() {
        val server = StubServer.start(0)
        SynchronizeUseCase.baseUrl = "http://127.0.0.1:${server.port()}/"
        println("StartApp: stub server on ${SynchronizeUseCase.baseUrl}")
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            png(activity, "main_recent_call")
            shadowOf(activity).nextStartedActivity?.let {
                png(Robolectric.buildActivity(PermissionsEnableActivity::class.java, it).setup().get(), "permissions")
            }
            val menu = activity.findViewById<BottomNavigationView>(R.id.bottomMenu)
            for ((id, name) in listOf(R.id.driverCallHistoryFragment to "history",
                    R.id.callSettingsFragment to "semaphore", R.id.dynamicMapFragment to "map")) {
                menu.selectedItemId = id
                png(activity, name)
            }
            controller.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}
