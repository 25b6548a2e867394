/*
 * Upgrades the schema from 8 to 9 by adding a required bearing column to DSWLocation. Existing
 * rows get 0.0.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  public AppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `DSWLocation` ADD COLUMN `bearing` REAL NOT NULL DEFAULT 0.0");
  }
}
