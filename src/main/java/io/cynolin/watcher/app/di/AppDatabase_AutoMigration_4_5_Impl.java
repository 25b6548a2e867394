/*
 * Upgrades the schema from 4 to 5. EventCaptureData gains nullable latitude, longitude and
 * resolvedAddress columns, which are NULL in existing rows, and a new DSWLocation table stores
 * required coordinate pairs.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `latitude` REAL DEFAULT NULL");
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `longitude` REAL DEFAULT NULL");
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `resolvedAddress` TEXT DEFAULT NULL");
    // IF NOT EXISTS keeps this statement from failing if DSWLocation is already present.
    database.execSQL("CREATE TABLE IF NOT EXISTS `DSWLocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
  }
}
