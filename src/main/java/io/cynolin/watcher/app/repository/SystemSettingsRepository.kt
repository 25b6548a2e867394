package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.SystemSettings

interface SystemSettingsRepository {

    /**
     * Returns null when no settings row is stored yet.
     */
    suspend fun get(): SystemSettings?

    suspend fun insert(systemSettings: SystemSettings)

    suspend fun setActive()

    suspend fun setInactive()

    suspend fun setSemaphoreActive()

    suspend fun setSemaphoreInactive()
}
