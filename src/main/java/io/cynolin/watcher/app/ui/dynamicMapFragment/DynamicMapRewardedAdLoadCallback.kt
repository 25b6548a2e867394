/*
 * When a rewarded ad finishes loading, it is handed to the fragment and the filters panel is then
 * revealed.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.view.View

import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class DynamicMapRewardedAdLoadCallback(
    private val fragment: DynamicMapFragment
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        super.onAdLoaded(rewardedAd)

        fragment.setupAd(rewardedAd)
        // The panel appears only after setupAd has received the ad.
        fragment.binding.filtersPanel.visibility = View.VISIBLE
    }
}
