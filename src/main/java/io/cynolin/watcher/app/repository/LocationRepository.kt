/*
 * Declares suspending update, read and delete of a stored DSWLocation, where get may return null.
 */
package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.DSWLocation

interface LocationRepository {

    suspend fun update(location: DSWLocation)

    suspend fun get(): DSWLocation?

    suspend fun delete()
}
