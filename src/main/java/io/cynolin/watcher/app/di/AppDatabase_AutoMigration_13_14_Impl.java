/*
 * Upgrades the schema from 13 to 14 by adding a required category text column to DynamicMapObject.
 * Existing rows get the empty string.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_13_14_Impl extends Migration {
  public AppDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `DynamicMapObject` ADD COLUMN `category` TEXT NOT NULL DEFAULT ''");
  }
}
