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

    suspend fun debug(appPackage: String, stage: String, log: String) {
        if (isActive) {
            stepDebuggerRepository.insert(StepDebugger(
                timestamp = System.currentTimeMillis() / 1000,
                appPackage = appPackage,
                stage = stage,
                log = log
            ))
        }

        // Written to logcat whether or not recording is active.
        Log.d("StepDebuggerUseCase", "$appPackage: $stage - $log")
    }

    suspend fun export(): String{
        val response = formatDataToExport()

        // Marks only after formatting, because marking first would leave nothing unexported to
        // format. Each call returns only rows not returned before.
        markExportedData()

        return response
    }

    private suspend fun markExportedData() = stepDebuggerRepository
        .getAll()
        .filter { it.exported.not() }
        .forEach { stepDebuggerRepository.markAsExported(it.id) }


    private suspend fun formatDataToExport(): String {
        // Stays empty when every row is already exported.
        var response = ""

        stepDebuggerRepository
            .getAll()
            .filter { it.exported.not() }
            .forEach {
                response = "$response" +
                        "${it.timestamp} ${it.appPackage}    ${it.stage} ${it.log}" +
                        "\n"
            }
        return response
    }
}
