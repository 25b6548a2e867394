/*
 * Forwards step-debugger records to StepDebuggerDao so they can be stored, read back and flagged
 * as exported, with no logic of its own.
 */
package io.cynolin.watcher.app.repository.impl

import io.cynolin.watcher.app.model.StepDebugger
import io.cynolin.watcher.app.repository.StepDebuggerRepository
import io.cynolin.watcher.app.repository.dao.StepDebuggerDao

internal class StepDebuggerRepositoryImpl(
    val stepDebuggerDao: StepDebuggerDao
) : StepDebuggerRepository {
    override suspend fun insert(debug: StepDebugger) {
        stepDebuggerDao.insert(debug)
    }

    override suspend fun getAll(): List<StepDebugger> = stepDebuggerDao.getAll()

    /**
     * Only the id reaches the DAO, so the caller must already hold the stored record's id.
     */
    override suspend fun markAsExported(id: Int) {
        stepDebuggerDao.markAsExported(id)
    }
}
