/*
 * Registers six repository implementations with Koin, so that callers can ask for each repository
 * by its interface and receive one shared instance.
 */
package io.cynolin.watcher.app.di

import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.repository.SemaphoreConfigRepository
import io.cynolin.watcher.app.repository.StepDebuggerRepository
import io.cynolin.watcher.app.repository.SystemSettingsRepository
import io.cynolin.watcher.app.repository.impl.DynamicMapRepositoryImpl
import io.cynolin.watcher.app.repository.impl.EventCaptureDataRepositoryImpl
import io.cynolin.watcher.app.repository.impl.LocationRepositoryImpl
import io.cynolin.watcher.app.repository.impl.SemaphoreConfigRepositoryImpl
import io.cynolin.watcher.app.repository.impl.StepDebuggerRepositoryImpl
import io.cynolin.watcher.app.repository.impl.SystemSettingsRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each single holds one instance per Koin container, created on first request; bind adds the
 * interface as a second lookup type, so the interface and the implementation class resolve to the
 * same object.
 */
val repositoryModule = module {
    // get() resolves the constructor's one argument by its parameter type from other definitions,
    // and resolution fails when that repository is created if no match is registered.
    single { EventCaptureDataRepositoryImpl(get()) } bind EventCaptureDataRepository::class
    single { SystemSettingsRepositoryImpl(get()) } bind SystemSettingsRepository::class
    single { LocationRepositoryImpl(get()) } bind LocationRepository::class
    single { DynamicMapRepositoryImpl(get()) } bind DynamicMapRepository::class

    single { SemaphoreConfigRepositoryImpl(get()) } bind SemaphoreConfigRepository::class
    single { StepDebuggerRepositoryImpl(get()) } bind StepDebuggerRepository::class
}
