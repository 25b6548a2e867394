package io.cynolin.watcher.app

import android.app.Application
import io.cynolin.watcher.app.bus.index.EventBusIndex
import io.cynolin.watcher.app.helper.KoinHelper
import org.greenrobot.eventbus.EventBus

/**
 * Starts Koin and installs the default EventBus with the subscriber index before any screen,
 * service or use case calls EventBus.getDefault().
 */
class WatcherApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        KoinHelper.start(this)
        EventBus.builder().addIndex(EventBusIndex()).installDefaultEventBus()
    }
}
