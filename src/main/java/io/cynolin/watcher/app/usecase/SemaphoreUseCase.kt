/*
 * Rates a per-kilometre ride value against good and bad thresholds stored per semaphore type. It
 * also reads, updates and toggles the configuration. The on/off switch is kept in
 * SystemSettingsUseCase, not in SemaphoreConfig.
 */
package io.cynolin.watcher.app.usecase

import android.util.Log
import io.cynolin.watcher.app.enum_.SemaphoreResult
import io.cynolin.watcher.app.model.SemaphoreConfig
import io.cynolin.watcher.app.repository.SemaphoreConfigRepository

class SemaphoreUseCase(
    private val semaphoreConfigRepository: SemaphoreConfigRepository,
    private val systemSettingsUseCase: SystemSettingsUseCase
) {

    /**
     * Good is tested before Bad and both bounds are inclusive. With goodValueKm 2.0 and badValueKm
     * 1.0, a value of 2.5 gives Good, 1.0 gives Bad and 1.5 gives Average. A missing config for
     * the type gives Unknown.
     */
    suspend fun getCallStatus(valuePerKm: Float, semaphoreType: Int = 0): String {
        val config = semaphoreConfigRepository.get(semaphoreType)
        val semaphoreResult: String = if (config != null) {
            if (valuePerKm >= config.goodValueKm) {
                SemaphoreResult.Good.result
            } else if (valuePerKm <= config.badValueKm) {
                SemaphoreResult.Bad.result
            } else {
                SemaphoreResult.Average.result
            }
        } else {
            SemaphoreResult.Unknown.result
        }

        Log.d("SemaphoreUseCase", "semaphoreResult: $semaphoreResult")
        return semaphoreResult
    }

    suspend fun getSemaphore(semaphoreType: Int) : SemaphoreConfig? {
        return semaphoreConfigRepository.get(semaphoreType)
    }

    suspend fun updateConfig(semaphoreConfig: SemaphoreConfig) {
        semaphoreConfigRepository.update(semaphoreConfig)
    }

    /**
     * Reads the flag from the system settings, independent of any per-type config.
     */
    suspend fun isSemaphoreEnabled(): Boolean {
        return systemSettingsUseCase.getSettings().semaphoreEnabled
    }

    suspend fun enableSemaphore() {
        systemSettingsUseCase.setSemaphoreActive()
    }

    suspend fun disableSemaphore() {
        systemSettingsUseCase.setSemaphoreInactive()
    }
}
