/*
 * Upgrades the schema from 11 to 12 by creating the StepDebugger table. IF NOT EXISTS lets the
 * statement succeed when the table is already there.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_11_12_Impl extends Migration {
  public AppDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // Every column except id is NOT NULL with no default, so each insert must supply timestamp,
    // appPackage, stage, log and exported.
    database.execSQL("CREATE TABLE IF NOT EXISTS `StepDebugger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `appPackage` TEXT NOT NULL, `stage` TEXT NOT NULL, `log` TEXT NOT NULL, `exported` INTEGER NOT NULL)");
  }
}
