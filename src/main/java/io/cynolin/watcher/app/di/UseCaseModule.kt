/*
 * Registers the app's use cases with Koin as singletons, so each is created once and shared by
 * everything that asks for it. Each get() resolves one constructor argument by its parameter type.
 * EventProcessingUseCase depends on several of the other use cases declared here, and Koin
 * resolves them when it is first created, so declaration order in this block does not matter.
 */
package io.cynolin.watcher.app.di

import io.cynolin.watcher.app.usecase.App99UseCase
import io.cynolin.watcher.app.usecase.EventPresenterUseCase
import io.cynolin.watcher.app.usecase.EventProcessingUseCase
import io.cynolin.watcher.app.usecase.OCRProcessorUseCase
import io.cynolin.watcher.app.usecase.SemaphoreUseCase
import io.cynolin.watcher.app.usecase.StepDebuggerUseCase
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.app.usecase.SystemSettingsUseCase
import io.cynolin.watcher.app.usecase.UberDriverUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

val useCaseModule = module {
    // Named arguments pin each get() to its parameter, and a type with no registration fails when
    // this instance is first requested.
    single { EventProcessingUseCase(
        appUber = get(),
        app99 = get(),
        eventDataRepository = get(),
        eventPresenterUseCase = get(),
        synchronizeUseCase = get(),
        systemSettingsUseCase = get(),
        semaphoreUseCase = get(),
        stepDebuggerUseCase = get()
    ) } bind EventProcessingUseCase::class

    single { App99UseCase(get()) } bind App99UseCase::class
    single { UberDriverUseCase(get(), get()) } bind UberDriverUseCase::class
    // These two take no constructor arguments, so nothing is resolved.
    single { EventPresenterUseCase() } bind EventPresenterUseCase::class

    single { SystemSettingsUseCase(get(), get(), get()) } bind SystemSettingsUseCase::class
    single { SynchronizeUseCase(get(), get(), get()) } bind SynchronizeUseCase::class
    single { SemaphoreUseCase(get(), get()) } bind SemaphoreUseCase::class
    single { StepDebuggerUseCase(get()) } bind StepDebuggerUseCase::class
    single { OCRProcessorUseCase() } bind OCRProcessorUseCase::class
}
