/*
 * Reads and updates the stored SystemSettings record through SystemSettingsRepository, toggles the
 * active and semaphore states, and posts status events on the default EventBus. getSettings
 * creates and stores a default record, with filters locked and accessibility off, when none
 * exists. Each setter loads the record, changes one field and inserts it back, but does nothing if
 * there is no record yet, so getSettings must run first for the change to stick. Getters fall back
 * when the record is missing: 0 for the next reward time, locked for filters, and null for the
 * accessibility status.
 */
package io.cynolin.watcher.app.usecase

import android.content.Context
import android.util.Log
import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.bus.LocationNotEnabledEvent
import io.cynolin.watcher.app.bus.SystemStatusEvent
import io.cynolin.watcher.app.model.SystemSettings
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.repository.SystemSettingsRepository
import org.greenrobot.eventbus.EventBus

class SystemSettingsUseCase(
    private val systemSettingsRepository: SystemSettingsRepository,
    private val locationRepository: LocationRepository,
    private val ocrProcessorUseCase: OCRProcessorUseCase
) {
    /**
     * Process-wide default bus, so subscribers elsewhere receive the events posted by setActive
     * and setInactive.
     */
    private val eventBus: EventBus = EventBus.getDefault()

    suspend fun getSettings(): SystemSettings {
        var settings = systemSettingsRepository.get()

        if (settings == null) {
            settings = SystemSettings(isFiltersLocked = true, accessibilityStatus = false)
            systemSettingsRepository.insert(settings)
        }

        return settings
    }

    suspend fun setAccessibilityServiceStatus(isRunning: Boolean) {
        val settings = systemSettingsRepository.get()

        settings?.accessibilityStatus = isRunning

        // Saves the changed record through insert; this is skipped entirely when get returned
        // null.
        settings?.let { systemSettingsRepository.insert(it) }
    }

    suspend fun getAccessibilityServiceStatus(): Boolean? {
        val settings = systemSettingsRepository.get()

        return settings?.accessibilityStatus
    }

    suspend fun setFiltersLock(enabled: Boolean) {
        val settings = systemSettingsRepository.get()

        settings?.isFiltersLocked = enabled

        settings?.let { systemSettingsRepository.insert(it) }
    }

    suspend fun setNextReward(timestamp: Long) {
        val settings = systemSettingsRepository.get()

        settings?.nextRewardedAd = timestamp

        settings?.let { systemSettingsRepository.insert(it) }
    }

    suspend fun getNextReward(): Long {
        val settings = systemSettingsRepository.get()

        return settings?.nextRewardedAd ?: 0
    }

    suspend fun getFiltersLock(): Boolean {
        val settings = systemSettingsRepository.get()

        // A missing record counts as locked, which matches the default that getSettings would
        // create.
        return settings === null || settings.isFiltersLocked
    }

    suspend fun setActive(context: Context) {
        Log.d("SystemSettingsUseCase", "Enabling...")

        systemSettingsRepository.setActive()

        // Notify when location permissions are missing
        val missingPermissions = Utils.checkLocationPermission(context)

        // Posted before the status event, so subscribers get both when location permissions are
        // missing.
        if (missingPermissions.size > 0) {
            eventBus.post(LocationNotEnabledEvent())
        }

        eventBus.post(SystemStatusEvent(true))
    }

    suspend fun setInactive(context: Context) {
        systemSettingsRepository.setInactive()

        eventBus.post(SystemStatusEvent(false))
    }

    suspend fun setSemaphoreActive() {
        systemSettingsRepository.setSemaphoreActive()
    }

    suspend fun setSemaphoreInactive() {
        systemSettingsRepository.setSemaphoreInactive()
    }
}
