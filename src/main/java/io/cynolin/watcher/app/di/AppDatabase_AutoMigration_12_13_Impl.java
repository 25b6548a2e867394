/*
 * Upgrades the schema from 12 to 13 by adding a required currency column to DynamicMapObject.
 * SQLite needs a default for an added NOT NULL column, so existing rows get 'R$'.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_12_13_Impl extends Migration {
  public AppDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `DynamicMapObject` ADD COLUMN `currency` TEXT NOT NULL DEFAULT 'R$'");
  }
}
