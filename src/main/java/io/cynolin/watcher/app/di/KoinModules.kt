package io.cynolin.watcher.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * One database for the process; each DAO the repositories and screens take comes from it.
 */
val databaseModule = module {
    single { AppDatabase.build(androidContext()) }
    single { get<AppDatabase>().eventCaptureDataDao() }
    single { get<AppDatabase>().systemSettingsDao() }
    single { get<AppDatabase>().locationDao() }
    single { get<AppDatabase>().dynamicMapDao() }
    single { get<AppDatabase>().semaphoreConfigDao() }
    single { get<AppDatabase>().stepDebuggerDao() }
    single { get<AppDatabase>().businessPartnersDao() }
}

fun getKoinModules(): List<Module> = listOf(repositoryModule, useCaseModule, databaseModule)
