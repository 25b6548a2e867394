package io.cynolin.watcher.app.di

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.cynolin.watcher.app.model.BusinessPartners
import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.model.StepDebugger
import io.cynolin.watcher.app.model.SystemSettings
import io.cynolin.watcher.app.repository.dao.BusinessPartnersDao
import io.cynolin.watcher.app.repository.dao.DynamicMapDao
import io.cynolin.watcher.app.repository.dao.EventCaptureDataDao
import io.cynolin.watcher.app.repository.dao.LocationDao
import io.cynolin.watcher.app.repository.dao.SemaphoreConfigDao
import io.cynolin.watcher.app.repository.dao.StepDebuggerDao
import io.cynolin.watcher.app.repository.dao.SystemSettingsDao

/**
 * Version 1 held EventCaptureData, SystemSettings and BusinessPartners; the
 * AppDatabase_AutoMigration_*_Impl steps bring it to 16.
 */
@Database(
    entities = [
        EventCaptureData::class,
        SystemSettings::class,
        BusinessPartners::class,
        DSWLocation::class,
        DynamicMapObject::class,
        SemaphoreConfig::class,
        StepDebugger::class
    ],
    version = 16,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun eventCaptureDataDao(): EventCaptureDataDao

    abstract fun systemSettingsDao(): SystemSettingsDao

    abstract fun businessPartnersDao(): BusinessPartnersDao

    abstract fun locationDao(): LocationDao

    abstract fun dynamicMapDao(): DynamicMapDao

    abstract fun semaphoreConfigDao(): SemaphoreConfigDao

    abstract fun stepDebuggerDao(): StepDebuggerDao

    companion object {
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "watcher.db")
                .addMigrations(
                    AppDatabase_AutoMigration_1_2_Impl(),
                    AppDatabase_AutoMigration_2_3_Impl(),
                    AppDatabase_AutoMigration_3_4_Impl(),
                    AppDatabase_AutoMigration_4_5_Impl(),
                    AppDatabase_AutoMigration_5_6_Impl(),
                    AppDatabase_AutoMigration_6_7_Impl(),
                    AppDatabase_AutoMigration_7_8_Impl(),
                    AppDatabase_AutoMigration_8_9_Impl(),
                    AppDatabase_AutoMigration_9_10_Impl(),
                    AppDatabase_AutoMigration_10_11_Impl(),
                    AppDatabase_AutoMigration_11_12_Impl(),
                    AppDatabase_AutoMigration_12_13_Impl(),
                    AppDatabase_AutoMigration_13_14_Impl(),
                    AppDatabase_AutoMigration_14_15_Impl(),
                    AppDatabase_AutoMigration_15_16_Impl()
                )
                .build()
    }
}
