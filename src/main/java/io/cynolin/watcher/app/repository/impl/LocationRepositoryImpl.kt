package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.repository.dao.LocationDao

internal class LocationRepositoryImpl(
    val locationDao: LocationDao
) : LocationRepository {

    /**
     * Replaces the stored location, so one location remains.
     */
    override suspend fun update(location: DSWLocation) {
        locationDao.updateLocation(location)
    }

    override suspend fun get(): DSWLocation? = locationDao.get()

    override suspend fun delete() {
        locationDao.delete()
    }
}
