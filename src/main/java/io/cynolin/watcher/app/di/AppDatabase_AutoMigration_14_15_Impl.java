/*
 * Upgrades the schema from 14 to 15. It adds semaphoreEnabled to SystemSettings and rebuilds
 * SemaphoreConfig without its semaphoreEnabled column, using create, copy, drop and rename. The
 * Migration14to15 hook runs afterwards.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_14_15_Impl extends Migration {
  /**
   * Its onPostMigrate runs only after all of the SQL below.
   */
  private final AutoMigrationSpec callback = new Migration14to15();

  public AppDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `SystemSettings` ADD COLUMN `semaphoreEnabled` INTEGER NOT NULL DEFAULT 0");
    database.execSQL("ALTER TABLE `SemaphoreConfig` ADD COLUMN `semaphoreType` INTEGER NOT NULL DEFAULT 0");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_SemaphoreConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goodValueKm` REAL NOT NULL, `badValueKm` REAL NOT NULL, `semaphoreType` INTEGER NOT NULL DEFAULT 0)");
    // Only id and the two km values are copied. Each copied row takes semaphoreType 0 from the new
    // table's default, and the old semaphoreEnabled values are not carried over.
    database.execSQL("INSERT INTO `_new_SemaphoreConfig` (`id`,`goodValueKm`,`badValueKm`) SELECT `id`,`goodValueKm`,`badValueKm` FROM `SemaphoreConfig`");
    // The drop must come before the rename so that the name SemaphoreConfig is free.
    database.execSQL("DROP TABLE `SemaphoreConfig`");
    database.execSQL("ALTER TABLE `_new_SemaphoreConfig` RENAME TO `SemaphoreConfig`");
    // This runs last, so the hook sees the final SemaphoreConfig table.
    callback.onPostMigrate(database);
  }
}
