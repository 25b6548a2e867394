/*
 * Upgrades the Room schema from version 10 to 11 by adding a nullable currency text column to
 * EventCaptureData. Existing rows read 'R$'.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_10_11_Impl extends Migration {
  public AppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `EventCaptureData` ADD COLUMN `currency` TEXT DEFAULT 'R$'");
  }
}
