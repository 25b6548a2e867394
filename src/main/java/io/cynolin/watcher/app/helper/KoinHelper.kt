/*
 * Starts the global Koin container with the Android context and the modules from getKoinModules; a
 * second start throws, so call start once per process.
 */
package io.cynolin.watcher.app.helper

import android.content.Context
import io.cynolin.watcher.app.di.getKoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

object KoinHelper {

    fun start(context: Context) {
        GlobalContext.startKoin {
            androidContext(context)
            modules(getKoinModules())
        }
    }

}
