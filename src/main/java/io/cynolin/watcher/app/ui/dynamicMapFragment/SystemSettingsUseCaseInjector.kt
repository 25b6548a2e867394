/*
 * Resolves a SystemSettingsUseCase through Koin each time it is invoked. It uses the scope tied to
 * the given ComponentCallbacks and forwards the optional qualifier and lazily built parameters
 * unchanged.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.content.ComponentCallbacks
import io.cynolin.watcher.app.usecase.SystemSettingsUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SystemSettingsUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> SystemSettingsUseCase) {
    override fun invoke(): SystemSettingsUseCase =
        callbacks.getKoinScope().get(SystemSettingsUseCase::class, qualifier, parameters)
}
