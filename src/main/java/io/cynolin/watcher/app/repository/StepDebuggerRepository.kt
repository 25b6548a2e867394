/*
 * Declares suspending listing and insertion of StepDebugger records, and marking one as exported
 * by its id.
 */
package io.cynolin.watcher.app.repository

import io.cynolin.watcher.app.model.StepDebugger

interface StepDebuggerRepository {

    suspend fun getAll(): List<StepDebugger>

    suspend fun insert(debug: StepDebugger)

    suspend fun markAsExported(id: Int)
}
