/*
 * Upgrades the schema from 7 to 8 by adding a nullable accessibilityStatus integer to
 * SystemSettings. Existing rows hold NULL.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  public AppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `SystemSettings` ADD COLUMN `accessibilityStatus` INTEGER DEFAULT NULL");
  }
}
