/*
 * Holds display-ready strings for one event. The Int fields carry View visibility constants, and
 * each one stays hidden with View.GONE unless it is set.
 */
package io.cynolin.watcher.app.model

import android.view.View

data class EventPresentation(
        val valueKm: String,
        val valueHour: String,
        val valueMinute: String,
        val averagePlus: Int = View.GONE,
        val averageMinus: Int = View.GONE,
        val averageValue: String = "",
        val averageValueVisibility: Int = View.GONE,
        val repeatedCallVisibility: Int = View.GONE,
        val totalMinute: String = "",

)
