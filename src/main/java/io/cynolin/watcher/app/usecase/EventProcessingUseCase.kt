package io.cynolin.watcher.app.usecase

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.bus.CaptureEvent
import io.cynolin.watcher.app.enum_.PackageType
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.usecase.interfaces.IDriverApp
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

/**
 * Hands each screen of a driver app (accessibility event or OCR text) to the reader of its package
 * and stores the offers read, while the watcher is on; a repeat is posted marked, not stored again.
 */
class EventProcessingUseCase(
    private val appUber: UberDriverUseCase,
    private val app99: App99UseCase,
    private val eventDataRepository: EventCaptureDataRepository,
    private val eventPresenterUseCase: EventPresenterUseCase,
    private val synchronizeUseCase: SynchronizeUseCase,
    private val systemSettingsUseCase: SystemSettingsUseCase,
    private val semaphoreUseCase: SemaphoreUseCase,
    private val stepDebuggerUseCase: StepDebuggerUseCase
) {
    private val eventBus: EventBus = EventBus.getDefault()

    /**
     * The repeat check and the insert run as one step, so the same offer read twice at once is
     * stored once.
     */
    private val storeLock = Mutex()

    init {
        appUber.onCallCaptured = { onCallCaptured(it) }
        app99.onCallCaptured = { onCallCaptured(it) }
    }

    /**
     * Newest first.
     */
    suspend fun getCalls(): List<EventCaptureData> = eventDataRepository.getAll()

    suspend fun getLastCall(): EventCaptureData? = eventDataRepository.getLastCall()

    fun processEvent(context: Context, event: AccessibilityEvent) {
        getDriverApp(event.packageName?.toString())?.processEvent(context, event)
    }

    suspend fun processEventFromString(appPackage: String?, text: String): Boolean {
        val driverApp = getDriverApp(appPackage) ?: return false
        val isOffer = driverApp.processEventFromString(text)
        stepDebuggerUseCase.debug(appPackage ?: "", "text", if (isOffer) "offer read" else "no offer")
        return isOffer
    }

    private fun getDriverApp(appPackage: String?): IDriverApp? = when (appPackage) {
        PackageType.UberDriver.type -> appUber
        PackageType.App99.type -> app99
        else -> null
    }

    private suspend fun onCallCaptured(eventCaptureData: EventCaptureData) {
        val appPackage = eventCaptureData.appPackage
        if (!systemSettingsUseCase.getSettings().isEnabled) {
            stepDebuggerUseCase.debug(appPackage, "capture", "watcher off, offer not stored")
            return
        }
        // The repository skips a repeat itself; it is looked up first to mark the CaptureEvent.
        val repeatedCall = storeLock.withLock {
            Utils.isAlreadyRegistered(eventCaptureData).also {
                eventDataRepository.insert(eventCaptureData)
            }
        }
        stepDebuggerUseCase.debug(appPackage, "capture", if (repeatedCall) "repeated call" else "call stored")
        eventBus.post(CaptureEvent(eventCaptureData, repeatedCall))
    }
}
