/*
 * Unlocks filters, stores a reward deadline, then sets the filters up again.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

suspend fun DynamicMapFragment.grantRewardedAdAccess() {
    // give app a 6h access
    systemSettingsUseCase.setFiltersLock(false)
    // The deadline is epoch seconds plus 21600 (6 × 60 × 60).
    systemSettingsUseCase.setNextReward(System.currentTimeMillis() / 1000 + 6 * 60 * 60)

    setupFilters()
}
