/*
 * Declares suspend reads of DynamicMapObject rows (all, per app package, or per package and
 * category) and bulk insertion of a list.
 */
package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.DynamicMapObject

interface DynamicMapRepository {

    suspend fun getAll(): List<DynamicMapObject>

    suspend fun getByApp(appPackage: String): List<DynamicMapObject>

    suspend fun getByAppAndCategory(appPackage: String, filter: String): List<DynamicMapObject>

    suspend fun insert(dynamicList: List<DynamicMapObject>)
}
