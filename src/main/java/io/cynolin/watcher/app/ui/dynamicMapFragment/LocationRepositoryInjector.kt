/*
 * When invoked, it asks the Koin scope of the held ComponentCallbacks for a LocationRepository,
 * using the optional qualifier and parameters factory. What it returns on each call depends on how
 * Koin binds that type.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.content.ComponentCallbacks
import io.cynolin.watcher.app.repository.LocationRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LocationRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> LocationRepository) {
    override fun invoke(): LocationRepository =
        callbacks.getKoinScope().get(LocationRepository::class, qualifier, parameters)
}
