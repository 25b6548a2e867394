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

    override suspend fun getByAppAndCategory(
        appPackage: String,
        filter: String
    ): List<DynamicMapObject> {
        return dynamicMapDao.getByAppAndCategory(appPackage, filter)
    }

    override suspend fun insert(dynamicList: List<DynamicMapObject>) {
        // The list is spread into the DAO's vararg update call, so all items go in one call; an
        // empty list passes no items.
        dynamicMapDao.update(*dynamicList.toTypedArray())
    }
}
