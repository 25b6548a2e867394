package io.cynolin.watcher.app.di

import androidx.room.migration.AutoMigrationSpec

/**
 * The spec of the 14 to 15 step, where semaphoreEnabled moves from SemaphoreConfig to
 * SystemSettings. It needs no work after the migration.
 */
class Migration14to15 : AutoMigrationSpec
