package io.cynolin.watcher.app.usecase

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import io.cynolin.watcher.app.bus.TakeScreenShotEvent
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.usecase.interfaces.IDriverApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Reads a ride offer of one driver app from its screen text, one line a node (or OCR line):
 * the price is the first "R$" amount not preceded by "+" (a "+R$" amount is a bonus), the first
 * "N min (D km|m)" is the way to the pickup and the second one the trip, and the line after each
 * is its address. Decimal commas; the unit is kept as written ("km" or "m"). Times are minutes.
 */
abstract class DriverAppUseCase(
    private val appPackage: String,
    private val locationRepository: LocationRepository
) : IDriverApp {

    /**
     * Receives each offer read; EventProcessingUseCase stores it.
     */
    var onCallCaptured: (suspend (EventCaptureData) -> Unit)? = null

    /**
     * Phrases only the offer screen of this app shows.
     */
    protected abstract val offerMarkers: List<String>

    private val pricePattern = "(?<!\\+)(?<!\\+ )R\\$\\s*(\\d+(?:[.,]\\d{1,2})?)".toRegex()
    private val timeDistancePattern = "(\\d+)\\s*min\\s*\\((\\d+(?:[.,]\\d+)?)\\s*(km|m)\\)".toRegex()

    /**
     * The texts are collected here, while the event and its nodes are valid; parsing runs on IO.
     */
    override fun processEvent(context: Context, event: AccessibilityEvent) {
        val texts = mutableListOf<String>()
        // The source may be a part of the window: its root holds the whole offer.
        var root: AccessibilityNodeInfo? = event.source
        var parent = root?.parent
        while (parent != null) {
            root = parent
            parent = parent.parent
        }
        if (root != null) {
            collectTexts(root, texts)
        } else {
            event.text.forEach { texts.add(it.toString()) }
        }
        val screenText = texts.joinToString("\n")
        CoroutineScope(Dispatchers.IO).launch {
            // An offer screen whose figures the nodes don't hold goes the OCR route (screenshot).
            if (!processEventFromString(screenText) && offerMarkers.any { screenText.contains(it) }) {
                EventBus.getDefault().post(TakeScreenShotEvent())
            }
        }.invokeOnCompletion(ProcessingFinishedCallback)
    }

    private fun collectTexts(node: AccessibilityNodeInfo, texts: MutableList<String>) {
        node.text?.let { texts.add(it.toString()) }
        for (i in 0 until node.childCount) {
            node.getChild(i)?.let { collectTexts(it, texts) }
        }
    }

    override suspend fun processEventFromString(string: String): Boolean {
        if (offerMarkers.none { string.contains(it) }) {
            return false
        }
        val lines = string.lines().map { it.trim() }.filter { it.isNotEmpty() }
        val price = pricePattern.find(string) ?: return false
        val trips = lines.indices.mapNotNull { index -> timeDistancePattern.find(lines[index])?.let { index to it } }
        if (trips.size < 2) {
            return false
        }
        val (pickupLine, pickup) = trips[0]
        val (dropLine, drop) = trips[1]
        val location = locationRepository.get()

        onCallCaptured?.invoke(EventCaptureData(
            appPackage = appPackage,
            ridePrice = price.groupValues[1].toDecimal(),
            pickupAddress = if (pickupLine + 1 < dropLine) lines[pickupLine + 1] else "",
            dropAddress = lines.getOrElse(dropLine + 1) { "" },
            pickupDistance = pickup.groupValues[2].toDecimal(),
            pickupDistanceType = pickup.groupValues[3],
            dropDistance = drop.groupValues[2].toDecimal(),
            dropDistanceType = drop.groupValues[3],
            estimatedTimeToPickup = pickup.groupValues[1].toFloat(),
            estimatedTimeToDrop = drop.groupValues[1].toFloat(),
            timestamp = System.currentTimeMillis(),
            extractedText = string,
            latitude = location?.latitude,
            longitude = location?.longitude
        ))
        return true
    }

    private fun String.toDecimal(): Float = replace(",", ".").toFloat()
}
