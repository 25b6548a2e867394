/*
 * Upgrades the schema from 9 to 10 by creating SemaphoreConfig with two required km values and a
 * semaphoreEnabled flag.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  public AppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // The 14-to-15 step later rebuilds this table without semaphoreEnabled and adds a column of
    // that name to SystemSettings instead.
    database.execSQL("CREATE TABLE IF NOT EXISTS `SemaphoreConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goodValueKm` REAL NOT NULL, `badValueKm` REAL NOT NULL, `semaphoreEnabled` INTEGER NOT NULL)");
  }
}
