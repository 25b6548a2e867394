/*
 * Upgrades the schema from 6 to 7 by adding two required integer columns to SystemSettings.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // The default of 1 sets isFiltersLocked on every existing row, while nextRewardedAd starts at
    // 0.
    database.execSQL("ALTER TABLE `SystemSettings` ADD COLUMN `isFiltersLocked` INTEGER NOT NULL DEFAULT 1");
    database.execSQL("ALTER TABLE `SystemSettings` ADD COLUMN `nextRewardedAd` INTEGER NOT NULL DEFAULT 0");
  }
}
