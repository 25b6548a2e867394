/*
 * Sets up the map fragment's filter chips, choosing their click handlers and look from the lock
 * flag and the current appFilter and categoryFilter values. When locked, the two app chips show a
 * lock icon and play a rewarded ad, and the category row is hidden. Otherwise each chip toggles
 * its filter, and alpha marks the active ones.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import io.cynolin.watcher.app.R

/**
 * Alphas and category visibility reflect appFilter and categoryFilter only as read during this
 * call, and the locked branch leaves the category chips' listeners and alphas untouched.
 */
internal suspend fun DynamicMapFragment.setupFilterViews(isLocked: Boolean) {
    binding.allFilter.setOnClickListener {
        toggleFilter("all")
    }
    binding.mapCenter.setOnClickListener {
        setMapCenter()
        binding.mapCenter.visibility = View.GONE
    }
    // Any exception here, such as requireContext throwing while the fragment is detached, is
    // printed and swallowed, which can leave the chips partly set.
    try {
        if (isLocked) {
            binding.categoryFilter.visibility = View.GONE
            binding.app99Filter.chipIcon = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.outline_lock_24
            )
            binding.app99Filter.setOnClickListener { playRewardedAd() }
            binding.uberFilter.chipIcon = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.outline_lock_24
            )
            binding.uberFilter.setOnClickListener { playRewardedAd() }
        } else {
            // Clearing the icon removes a lock drawable left by an earlier locked call.
            binding.app99Filter.chipIcon = null
            binding.app99Filter.setOnClickListener { toggleFilter("com.app99.driver") }
            binding.uberFilter.chipIcon = null
            binding.uberFilter.setOnClickListener { toggleFilter("com.ubercab.driver") }

            binding.motoFilter.setOnClickListener { toggleCategoryFilter("moto") }
            binding.carFilter.setOnClickListener { toggleCategoryFilter("car") }
            binding.deliveryFilter.setOnClickListener { toggleCategoryFilter("delivery") }

            // Update the visual states based on active filters
            // Reset all filter alphas
            binding.app99Filter.alpha = 0.7f
            binding.uberFilter.alpha = 0.7f
            binding.allFilter.alpha = 0.7f
            binding.carFilter.alpha = 0.7f
            binding.motoFilter.alpha = 0.7f
            binding.deliveryFilter.alpha = 0.7f

            // Category chips show only when one app is chosen. For example, "com.ubercab.driver"
            // gives uberFilter alpha 1 and visible categories, while any other value highlights
            // allFilter and hides them.
            if (appFilter == "com.app99.driver") {
                binding.app99Filter.alpha = 1f
                binding.categoryFilter.visibility = View.VISIBLE
            } else if (appFilter == "com.ubercab.driver") {
                binding.uberFilter.alpha = 1f
                binding.categoryFilter.visibility = View.VISIBLE
            } else {
                binding.allFilter.alpha = 1f
                binding.categoryFilter.visibility = View.GONE
            }

            // Highlight active category filter
            when (categoryFilter) {
                "delivery" -> binding.deliveryFilter.alpha = 1f
                "moto" -> binding.motoFilter.alpha = 1f
                "car" -> binding.carFilter.alpha = 1f
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
