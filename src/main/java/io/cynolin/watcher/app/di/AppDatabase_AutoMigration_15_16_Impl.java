/*
 * Upgrades the schema from 15 to 16 by rebuilding DynamicMapObject with the same columns and then
 * adding two indexes: one on appPackage, and one on appPackage with category.
 */
package io.cynolin.watcher.app.di;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_15_16_Impl extends Migration {
  public AppDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DynamicMapObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL, `dynamicId` INTEGER NOT NULL, `ridesCount` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `ridePrice` REAL NOT NULL, `valuePerHour` REAL NOT NULL, `valuePerKm` REAL NOT NULL, `valuePerMin` REAL NOT NULL, `currency` TEXT NOT NULL DEFAULT 'R$', `category` TEXT NOT NULL DEFAULT '')");
    // Every column is copied, including id, so row ids survive the rebuild.
    database.execSQL("INSERT INTO `_new_DynamicMapObject` (`id`,`appPackage`,`dynamicId`,`ridesCount`,`latitude`,`longitude`,`ridePrice`,`valuePerHour`,`valuePerKm`,`valuePerMin`,`currency`,`category`) SELECT `id`,`appPackage`,`dynamicId`,`ridesCount`,`latitude`,`longitude`,`ridePrice`,`valuePerHour`,`valuePerKm`,`valuePerMin`,`currency`,`category` FROM `DynamicMapObject`");
    database.execSQL("DROP TABLE `DynamicMapObject`");
    // Dropping the old table removes any index it had. The rename gives the new table the original
    // name before the indexes below are created.
    database.execSQL("ALTER TABLE `_new_DynamicMapObject` RENAME TO `DynamicMapObject`");
    // Created after the rename, so the index is attached to the final DynamicMapObject table.
    database.execSQL("CREATE INDEX IF NOT EXISTS `IDX_APPPACKAGE` ON `DynamicMapObject` (`appPackage`)");
    database.execSQL("CREATE INDEX IF NOT EXISTS `IDX_APPPACKAGE_CATEGORY` ON `DynamicMapObject` (`appPackage`, `category`)");
  }
}
