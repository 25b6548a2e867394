package io.cynolin.watcher.app

import io.cynolin.watcher.app.di.AppDatabase
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * Robolectric creates the Application (Koin, default EventBus) for every test, while static state
 * lives as long as the sandbox class loader: close the database, stop Koin and drop the default bus
 * after each test.
 */
class AppStateReset : ExternalResource() {
    override fun after() {
        GlobalContext.getOrNull()?.getOrNull<AppDatabase>()?.close()
        stopKoin()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
