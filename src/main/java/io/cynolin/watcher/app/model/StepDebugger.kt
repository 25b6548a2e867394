package io.cynolin.watcher.app.model

/**
 * New entries start with exported false and id 0 unless these are given.
 */
data class StepDebugger(
    val id: Int = 0,
    val timestamp: Long,
    val appPackage: String,
    val stage: String,
    val log: String,
    val exported: Boolean = false
)
