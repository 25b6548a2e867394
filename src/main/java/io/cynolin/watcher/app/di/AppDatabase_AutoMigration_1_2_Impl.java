/*
 * Upgrades the schema from 1 to 2 by adding three required columns to EventCaptureData. Existing
 * rows get 'km' for both distance types and 0 for timestamp.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `pickupDistanceType` TEXT NOT NULL DEFAULT 'km'");
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `dropDistanceType` TEXT NOT NULL DEFAULT 'km'");
    // Rows that existed before this version read timestamp 0 until they are rewritten.
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0");
  }
}
