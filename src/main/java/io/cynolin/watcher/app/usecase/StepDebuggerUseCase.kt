/*
 * Records app debug steps to the repository while the flag is on, and exports stored rows that are
 * not yet exported as text lines. debug writes a row only when isActive holds. export reads all
 * rows, keeps the unexported ones, formats them, then marks each one by id.
 */
package io.cynolin.watcher.app.usecase

import android.annotation.SuppressLint
import android.util.Log
import io.cynolin.watcher.app.model.StepDebugger
import io.cynolin.watcher.app.repository.StepDebuggerRepository

@SuppressLint("LogNotTimber")
class StepDebuggerUseCase(
    val stepDebuggerRepository: StepDebuggerRepository,
) {
    private var debuggerActive = false

    val isActive: Boolean get() = debuggerActive

    /**
     * The logcat line is written whether or not recording is active; only the stored row depends
     * on isActive.
     */
    suspend fun debug(appPackage: String, stage: String, log: String) {
        if (isActive) {
            stepDebuggerRepository.insert(StepDebugger(
                timestamp = System.currentTimeMillis() / 1000,
                appPackage = appPackage,
                stage = stage,
                log = log
            ))
        }

        Log.d("StepDebuggerUseCase", "$appPackage: $stage - $log")
    }

    suspend fun export(): String{
        val rows = stepDebuggerRepository.getAll().filter { it.exported.not() }
        val response = formatDataToExport(rows)

        // Marks only the rows just formatted, so a row added in between waits for the next
        // export. Each call returns only rows not returned before.
        markExportedData(rows)

        return response
    }

    private suspend fun markExportedData(rows: List<StepDebugger>) = rows
        .forEach { stepDebuggerRepository.markAsExported(it.id) }


    private suspend fun formatDataToExport(rows: List<StepDebugger>): String {
        var response = ""

        rows
            .forEach {
                // Each row becomes one line holding timestamp, package, four spaces, stage and
                // log; an empty list yields an empty string.
                response = response +
                        "${it.timestamp} ${it.appPackage}    ${it.stage} ${it.log}" +
                        "\n"
            }
        return response
    }
}
