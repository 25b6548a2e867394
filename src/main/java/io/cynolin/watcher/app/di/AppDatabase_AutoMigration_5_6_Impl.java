/*
 * Upgrades the schema from 5 to 6 by creating the DynamicMapObject table, with every column
 * required. Later steps add currency and category to it and then rebuild it with indexes.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `DynamicMapObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL, `dynamicId` INTEGER NOT NULL, `ridesCount` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `ridePrice` REAL NOT NULL, `valuePerHour` REAL NOT NULL, `valuePerKm` REAL NOT NULL, `valuePerMin` REAL NOT NULL)");
  }
}
