/*
 * Room entity for one timestamped log line tied to an app package and stage; exported starts
 * false.
 */
package io.cynolin.watcher.app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StepDebugger(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val timestamp: Long,
    val appPackage: String,
    val stage: String,
    val log: String,
    val exported: Boolean = false
)
