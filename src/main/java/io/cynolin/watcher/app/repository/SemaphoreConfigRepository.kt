/*
 * Declares suspending storage of SemaphoreConfig rows, written by update and read back per integer
 * type.
 */
package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.SemaphoreConfig

interface SemaphoreConfigRepository {

    suspend fun update(semaphoreConfig: SemaphoreConfig)

    suspend fun get(type: Int): SemaphoreConfig?
}
