/*
 * Forwards every call straight to SystemSettingsDao, so stored settings can be written, read back
 * as nullable, and switched between active and inactive states.
 */
package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.model.SystemSettings
import io.cynolin.watcher.app.repository.SystemSettingsRepository
import io.cynolin.watcher.app.repository.dao.SystemSettingsDao

class SystemSettingsRepositoryImpl(
    private val systemSettingsDao: SystemSettingsDao
) : SystemSettingsRepository {
    override suspend fun insert(systemSettings: SystemSettings) {
        systemSettingsDao.insert(systemSettings)
    }

    /**
     * Both flag pairs, setActive/setInactive and setSemaphoreActive/setSemaphoreInactive, take no
     * arguments, so the DAO alone decides which stored settings change.
     */
    override suspend fun setActive() {
        systemSettingsDao.setActive()
    }

    override suspend fun setInactive() {
        systemSettingsDao.setInactive()
    }

    /**
     * Null when the DAO finds no stored settings.
     */
    override suspend fun get(): SystemSettings? = systemSettingsDao.get()

    override suspend fun setSemaphoreActive() {
        systemSettingsDao.setSemaphoreActive()
    }

    override suspend fun setSemaphoreInactive() {
        systemSettingsDao.setSemaphoreInactive()
    }
}
