package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.SystemSettings

interface SystemSettingsRepository {

    /**
     * The return type is non-null, so a settings row is expected to exist.
     */
    suspend fun get(): SystemSettings

    suspend fun insert(systemSettings: SystemSettings)

    suspend fun setActive()

    suspend fun setInactive()

    suspend fun setSemaphoreActive()

    suspend fun setSemaphoreInactive()
}
