package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.repository.SemaphoreConfigRepository
import io.cynolin.watcher.app.repository.dao.SemaphoreConfigDao

internal class SemaphoreConfigRepositoryImpl(
    val semaphoreConfigDao: SemaphoreConfigDao
) : SemaphoreConfigRepository {
    override suspend fun update(semaphoreConfig: SemaphoreConfig) {
        semaphoreConfigDao.update(semaphoreConfig)
    }

    /**
     * The declared return is non-null, so callers do no null check for the requested type.
     */
    override suspend fun get(type: Int): SemaphoreConfig = semaphoreConfigDao.get(type = type)
}
