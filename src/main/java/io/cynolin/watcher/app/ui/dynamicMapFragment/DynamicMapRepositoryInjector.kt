/*
 * Each call looks up a DynamicMapRepository in the Koin scope of the given ComponentCallbacks,
 * passing the optional qualifier and parameters. It is a function object, so it can serve for lazy
 * or repeated lookup.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.content.ComponentCallbacks
import io.cynolin.watcher.app.repository.DynamicMapRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DynamicMapRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> DynamicMapRepository) {
    override fun invoke(): DynamicMapRepository =
        callbacks.getKoinScope().get(DynamicMapRepository::class, qualifier, parameters)
}
