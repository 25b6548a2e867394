/*
 * Turns captured ride events into display-ready DriverCallPresentation objects whose fields are
 * Portuguese label strings. The list overload filters the events and passes each kept one to the
 * single-event overload. That overload builds every label from the event's fields and Utils
 * helpers. getStrokeColor and getOtimizationStatus use the same three-way decision on coordinates,
 * resolved address and uploadTime, so the colour and the status message always agree.
 */
package io.cynolin.watcher.app.usecase

import android.util.Log
import android.view.View
import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.enum_.PackageType
import io.cynolin.watcher.app.model.DriverCallPresentation
import io.cynolin.watcher.app.model.EventCaptureData
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class EventPresenterUseCase {

    fun execute(events: List<EventCaptureData>): List<DriverCallPresentation> {
        val list = mutableListOf<DriverCallPresentation>()
        Log.d("EventPresenterUseCase", "Loading presentations...")
        for (event in events) {
            // Uber events pass whatever their drop address, because || short-circuits before
            // dropAddress is read. App99 events pass only with a non-empty drop address, and
            // events from any other package are dropped.
            if (event.appPackage == PackageType.UberDriver.type || (event.appPackage == PackageType.App99.type && event.dropAddress!!.isNotEmpty())) {
                list.add(execute(event))
            }
        }
        Log.d("EventPresenterUseCase", "Loading presentations...done.")
        return list
    }

    /**
     * The result depends on the coordinates first. Missing latitude or longitude always gives "não
     * otimizado". With coordinates, a non-empty resolved address gives "otimizado". An empty or
     * null address with uploadTime 0 gives "em andamento", and with any other uploadTime the
     * message stays "não otimizado".
     */
    private fun getOtimizationStatus(event: EventCaptureData): String {
        var message = "Registro não otimizado"
        if (event.latitude != null && event.longitude != null) {
            if (event.resolvedAddress != null && event.resolvedAddress!!.isNotEmpty()) {
                message = "Registro otimizado"
            } else if (event.uploadTime == 0L) {
                message = "Otimização em andamento..."
            }
        }
        return message
    }

    /**
     * Mirrors getOtimizationStatus branch for branch, so each status maps to one colour. The
     * result is used both as strokeColor and as optimizationStatusColor.
     */
    private fun getStrokeColor(event: EventCaptureData): String {
        var color = "#454443"
        if (event.latitude != null && event.longitude != null) {
            if (event.resolvedAddress != null && event.resolvedAddress!!.isNotEmpty()) {
                color = "#7805eb"
            } else if (event.uploadTime == 0L) {
                color = "#f2a90c"
            }
        }
        return color
    }

    /**
     * Events whose resolved address is empty or the literal string "null" get no pickup location.
     * A null resolved address takes the second branch, where the marker is hidden (GONE).
     */
    fun execute(event: EventCaptureData): DriverCallPresentation {
        val presentation: DriverCallPresentation
        // Date(Long) reads timestamp as epoch milliseconds, and the pattern is applied in the
        // device's default time zone with a two-digit year.
        val formattedDatetime = SimpleDateFormat("dd/MM/yy HH:mm").format(Date(event.timestamp))
        if ((event.resolvedAddress != null && event.resolvedAddress!!.isEmpty()) || event.resolvedAddress == "null") {
            // This branch sets neither pickupLocation nor markerLocationVisible, so both take
            // DriverCallPresentation's defaults. Distance adds drop and pickup kilometres and
            // rounds to two decimals, for example 3.456 + 1.2 = 4.656, shown as "4.66". Time
            // likewise adds the two estimates in minutes.
            presentation = DriverCallPresentation(
                id = event.id,
                appName = "App: ${getPlatformName(event.appPackage)}",
                distance = "Distância: ${DecimalFormat("0.00").format(Utils.getCleanDropDistanceInKm(event) + Utils.getCleanPickupDistanceInKm(event))}KM",
                time = "Tempo: ${event.estimatedTimeToPickup + event.estimatedTimeToDrop} min",
                rideValue = "Ganho: ${event.currency} ${event.ridePrice}",
                rideValueKm = "Ganho por KM: ${Utils.getKmValue(event)}",
                rideValueHour = "Ganho por Hora: ${Utils.getHourValue(event)}",
                rideValueMinute = "Ganho por Minuto: ${Utils.getMinuteValue(event)}",
                destination = if (event.dropAddress!!.isNotEmpty()) "Destino: ${event.dropAddress}" else "Não foi definir o destino para esta corrida.",
                datetime = "Data/Hora: $formattedDatetime",
                strokeColor = getStrokeColor(event),
                optimizationStatus = getOtimizationStatus(event),
                optimizationStatusColor = getStrokeColor(event),
                pickupDistance = "Dist. Embarque: ${Utils.getKm(Utils.getCleanPickupDistanceInKm(event))}",
                dropDistance = "Dist. Desembarque: ${Utils.getKm(Utils.getCleanDropDistanceInKm(event))}",
            )
        } else {
            // Only non-empty, non-"null" addresses and a null address reach this branch. A null
            // address yields the text "Local da Chamada: null" with the marker hidden.
            presentation = DriverCallPresentation(
                id = event.id,
                appName = "App: ${getPlatformName(event.appPackage)}",
                distance = "Distância: ${DecimalFormat("0.00").format(Utils.getCleanDropDistanceInKm(event) + Utils.getCleanPickupDistanceInKm(event))}KM",
                time = "Tempo: ${event.estimatedTimeToPickup + event.estimatedTimeToDrop} min",
                rideValue = "Ganho: ${event.currency} ${event.ridePrice}",
                rideValueKm = "Ganho por KM: ${Utils.getKmValue(event)}",
                rideValueHour = "Ganho por Hora: ${Utils.getHourValue(event)}",
                rideValueMinute = "Ganho por Minuto: ${Utils.getMinuteValue(event)}",
                destination = if (event.dropAddress!!.isNotEmpty()) "Destino: ${event.dropAddress}" else "Não foi definir o destino para esta corrida.",
                datetime = "Data/Hora: $formattedDatetime",
                strokeColor = getStrokeColor(event),
                pickupLocation = "Local da Chamada: ${event.resolvedAddress}",
                markerLocationVisible = if ((event.resolvedAddress != null && event.resolvedAddress!!.isNotEmpty()) && event.resolvedAddress != "null") View.VISIBLE else View.GONE,
                optimizationStatus = getOtimizationStatus(event),
                optimizationStatusColor = getStrokeColor(event),
                pickupDistance = "Dist. Embarque: ${Utils.getKm(Utils.getCleanPickupDistanceInKm(event))}",
                dropDistance = "Dist. Desembarque: ${Utils.getKm(Utils.getCleanDropDistanceInKm(event))}",
            )
        }
        return presentation
    }

    /**
     * Matches exact package strings. A null or unrecognised package falls through to "App
     * Desconhecido".
     */
    private fun getPlatformName(appPackage: String?): String {
        return if (appPackage == "com.ubercab.driver") {
            "Uber"
        } else if (appPackage == "com.app99.driver") {
            "99"
        }  else {
            "App Desconhecido"
        }
    }

}
