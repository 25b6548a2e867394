/*
 * Sets up filters once a rewarded ad is held; otherwise requests one.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

fun DynamicMapFragment.setupFiltersOrLoadAd() {
    if (rewardedAd != null) {
        setupFilters()
    } else {
        loadRewardedAd()
    }
}
