/*
 * Passes SemaphoreConfig reads and writes straight to SemaphoreConfigDao, keyed by an integer
 * type, with no state or logic of its own.
 */
package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.repository.SemaphoreConfigRepository
import io.cynolin.watcher.app.repository.dao.SemaphoreConfigDao

internal class SemaphoreConfigRepositoryImpl(
    val semaphoreConfigDao: SemaphoreConfigDao
) : SemaphoreConfigRepository {
    /**
     * The whole config object goes to the DAO's update, so the DAO decides which stored row
     * changes.
     */
    override suspend fun update(semaphoreConfig: SemaphoreConfig) {
        semaphoreConfigDao.update(semaphoreConfig)
    }

    /**
     * Returns null when no config of the requested type is stored.
     */
    override suspend fun get(type: Int): SemaphoreConfig? = semaphoreConfigDao.get(type = type)
}
