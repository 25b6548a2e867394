/*
 * Upgrades the schema from 3 to 4 by adding a required extractedText column to EventCaptureData.
 * Existing rows are filled with the empty string.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `extractedText` TEXT NOT NULL DEFAULT ''");
  }
}
