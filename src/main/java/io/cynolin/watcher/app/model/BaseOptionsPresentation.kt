/*
 * Display data for one Option: label, optional icon, badge count and alpha; badgeVisibility and
 * enabled hold View visibility constants, both defaulting to GONE.
 */
package io.cynolin.watcher.app.model

import android.graphics.Bitmap
import android.view.View

open class BaseOptionsPresentation(
    val optionData: Option,
    val optionLabel: String,
    val optionIcon: Bitmap?,
    val badge: Int = 0,
    val badgeVisibility: Int = View.GONE,
    val enabled: Int = View.GONE,
    val alpha: Float = 1f
)
