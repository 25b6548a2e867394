/*
 * Adapts DynamicMapDao to the DynamicMapRepository interface by passing each call straight to the
 * DAO, with no caching, filtering or state of its own; reads return the DAO's lists unchanged.
 */
package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.dao.DynamicMapDao

internal class DynamicMapRepositoryImpl(
    val dynamicMapDao: DynamicMapDao
) : DynamicMapRepository {

    override suspend fun getAll(): List<DynamicMapObject> = dynamicMapDao.getAll()

    override suspend fun getByApp(appPackage: String): List<DynamicMapObject> {
        return dynamicMapDao.getByApp(appPackage)
    }

    /**
     * The filter argument is handed to the DAO as its category argument, so callers choose the
     * category with this string.
     */
    override suspend fun getByAppAndCategory(
        appPackage: String,
        filter: String
    ): List<DynamicMapObject> {
        return dynamicMapDao.getByAppAndCategory(appPackage, filter)
    }

    override suspend fun insert(dynamicList: List<DynamicMapObject>) {
        // All items go to the DAO's update in one array; an empty list just clears the table.
        dynamicMapDao.update(dynamicList.toTypedArray())
    }
}
