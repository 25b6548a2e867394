/*
 * Works as a no-argument function that resolves a SynchronizeUseCase from the callbacks' Koin
 * scope. The stored qualifier and parameters factory, either of which may be null, are passed
 * through on every call.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.content.ComponentCallbacks
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SynchronizeUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> SynchronizeUseCase) {
    override fun invoke(): SynchronizeUseCase =
        callbacks.getKoinScope().get(SynchronizeUseCase::class, qualifier, parameters)
}
