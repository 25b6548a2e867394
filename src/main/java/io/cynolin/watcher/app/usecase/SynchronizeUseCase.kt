package io.cynolin.watcher.app.usecase

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.cynolin.watcher.app.bus.NewDynamicMapDataEvent
import io.cynolin.watcher.app.bus.SynchronizeJobCompletedEvent
import io.cynolin.watcher.app.model.BusinessPartners
import io.cynolin.watcher.app.model.DefaultResponseWithId
import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.model.EventCaptureDataToSend
import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.repository.dao.BusinessPartnersDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * Exchanges data with the app's server at [baseUrl]: uploads the pending calls and refreshes the
 * partners (synchronize), and downloads the dynamic map (getDynamicMapData). Endpoints:
 * POST api/calls (array of EventCaptureDataToSend, answered by an array of DefaultResponseWithId),
 * GET api/partners (array of BusinessPartners), GET api/dynamic-map (array of DynamicMapObject).
 */
class SynchronizeUseCase(
    private val eventCaptureDataRepository: EventCaptureDataRepository,
    private val businessPartnersDao: BusinessPartnersDao,
    private val dynamicMapRepository: DynamicMapRepository
) {
    private val client = OkHttpClient()
    private val mapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    private val eventBus = EventBus.getDefault()

    /**
     * Runs on IO and returns at once. A failed request is logged and what it carried stays as it
     * was (the calls pending for the next sync); SynchronizeJobCompletedEvent is posted either way.
     */
    fun synchronize(context: Context): Job {
        val contentResolver = context.contentResolver
        return CoroutineScope(Dispatchers.IO).launch {
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            try {
                uploadPendingCalls(deviceId)
            } catch (e: Exception) {
                Log.e(TAG, "Upload failed, the calls stay pending", e)
            }
            try {
                val partners: List<BusinessPartners> = fetch("api/partners")
                businessPartnersDao.deleteAll()
                businessPartnersDao.insert(*partners.toTypedArray())
            } catch (e: Exception) {
                Log.e(TAG, "Partner refresh failed", e)
            }
            eventBus.post(SynchronizeJobCompletedEvent())
        }
    }

    /**
     * Uploads batch after batch until none is pending; stops at a batch the server did not accept
     * in full, so a call it refuses is not sent again in the same sync.
     */
    private suspend fun uploadPendingCalls(deviceId: String) {
        while (true) {
            val batch = eventCaptureDataRepository.getNotUploaded(BATCH_SIZE)
            if (batch.isEmpty()) return
            val answers: List<DefaultResponseWithId> = post("api/calls", batch.map { toSend(it, deviceId) })
            var uploaded = 0
            for (answer in answers) {
                if (!answer.result) {
                    Log.w(TAG, "Call ${answer.id} refused: ${answer.error}")
                    continue
                }
                answer.resolvedLocation?.let { eventCaptureDataRepository.updateResolvedLocation(it, answer.id) }
                eventCaptureDataRepository.markAsUploaded(System.currentTimeMillis(), answer.id)
                uploaded++
            }
            if (uploaded < batch.size) return
        }
    }

    /**
     * Replaces the stored dynamic map objects with the server's and posts NewDynamicMapDataEvent;
     * a failure is logged and leaves the stored ones.
     */
    suspend fun getDynamicMapData() {
        withContext(Dispatchers.IO) {
            try {
                val zones: List<DynamicMapObject> = fetch("api/dynamic-map")
                dynamicMapRepository.insert(zones)
                eventBus.post(NewDynamicMapDataEvent())
            } catch (e: Exception) {
                Log.e(TAG, "Dynamic map download failed", e)
            }
        }
    }

    private fun toSend(event: EventCaptureData, deviceId: String) = EventCaptureDataToSend(
        uuid = deviceId,
        id = event.id,
        appPackage = event.appPackage,
        ridePrice = event.ridePrice,
        pickupAddress = event.pickupAddress,
        dropAddress = event.dropAddress,
        pickupDistance = event.pickupDistance,
        pickupDistanceType = event.pickupDistanceType,
        dropDistance = event.dropDistance,
        dropDistanceType = event.dropDistanceType,
        estimatedTimeToPickup = event.estimatedTimeToPickup,
        estimatedTimeToDrop = event.estimatedTimeToDrop,
        timestamp = event.timestamp,
        extractedText = event.extractedText,
        latitude = event.latitude,
        longitude = event.longitude,
        currency = event.currency ?: "R$"
    )

    private inline fun <reified T> post(path: String, body: Any): T = call(
        Request.Builder().url(url(path)).post(mapper.writeValueAsString(body).toRequestBody(JSON)).build()
    )

    private inline fun <reified T> fetch(path: String): T = call(Request.Builder().url(url(path)).build())

    private inline fun <reified T> call(request: Request): T =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from ${request.url}")
            mapper.readValue(response.body!!.string())
        }

    private fun url(path: String) = baseUrl.trimEnd('/') + "/" + path

    companion object {
        private const val TAG = "SynchronizeUseCase"
        private const val BATCH_SIZE = 20
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * The server's base address, read by every request. A run or test points it at the stub
         * server (stubs/server), e.g. "http://127.0.0.1:8089/", by setting it or the system
         * property watcher.server.url before this class is first used.
         */
        @JvmStatic
        var baseUrl: String = System.getProperty("watcher.server.url") ?: "https://server.example/"
    }
}
