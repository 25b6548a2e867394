/*
 * Collects app-wide helpers in one singleton object. The check functions report whether the
 * accessibility service, battery exemption, overlay and location permissions are in place, and
 * getNotAllowedRequiredConfigurations gathers their failures into one list. The directUserTo
 * functions open the matching system screens or permission prompts through DSAlert callbacks. The
 * metric functions convert both distances to kilometres, divide the ride price by them or by the
 * time estimates, and format the result to two decimal places. The suspend functions read stored
 * events through a repository that is looked up in Koin on every access.
 */
package io.cynolin.watcher.app

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.cynolin.watcher.app.model.EventCaptureData
import io.cynolin.watcher.app.model.RequiredConfiguration
import io.cynolin.watcher.app.repository.EventCaptureDataRepository
import io.cynolin.watcher.app.services.WatcherService
import io.cynolin.watcher.app.ui.dsAlert.DSAlert
import java.math.RoundingMode
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

object Utils {
    private val eventBus = EventBus.getDefault()
    /**
     * Resolved from the running Koin at each use, so Koin must already be started by then.
     */
    val eventCaptureDataRepository: EventCaptureDataRepository
        get() = KoinJavaComponent.get(EventCaptureDataRepository::class.java)

    /**
     * The package URI opens the overlay settings page for this app rather than the general list,
     * so the user lands on the one switch that checkOverlayIsEnabled later reads.
     */
    fun directUserToEnableOverlay(activity: AppCompatActivity) {
        DSAlert.alert(activity, "Atenção", "Para utilizar o CynoLin Watcher é necessário habilitar a sobreposição de tela."){ activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))) }


    }

    /**
     * The platform shows this system prompt only if the app declares the
     * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission; once the user accepts,
     * checkIfDozeModeIsDisabled returns true.
     */
    fun directUserToDisableDozeMode(activity: AppCompatActivity) {
        DSAlert.alert(activity, "Otimização de Bateria", "Para funcionar com o mínimo de interrupções, é necessário desabilitar a otimização de bateria para o DSW.") {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }

    /**
     * Opens the general accessibility settings list, because no intent targets a single service.
     * Request code 999 is what the activity's result callback receives when the user returns. The
     * empty second lambda means declining does nothing.
     */
    fun directUserToReEnableService(activity: AppCompatActivity) {
        DSAlert.doAsk(activity, "Serviço de Acessibilidade", "O serviço de acessibilidade foi encerrado em segundo plano. Isso pode ocorrer devido à configurações do seu smartphone. Para que o DSW volte a calcular os valores das corridas, é necessário reativar o serviço. Deseja continuar?",
            {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                activity.startActivityForResult(intent, 999)
            },
            { }
        )
    }
    /**
     * Same flow as directUserToReEnableService, with the same request code 999, so a result
     * handler cannot tell which of the two prompts started the settings screen.
     */
    fun directUserToEnableService(activity: AppCompatActivity) {
        DSAlert.doAsk(activity, "Serviço de Acessibilidade", "Para calcular os valores por R$/KM, R$/Hora e registrar o histórico de chamadas, o CynoLin Watcher efetua leitura de telas de apps de corridas como Uber Driver e 99 Motorista. Para tal, é necessário habilitar o Serviço de Acessbilidade do Android. Deseja continuar?",
            {
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                activity.startActivityForResult(intent, 999)
            },
            { }
        )
    }

    fun askExternalStorageWritePermission(activity: AppCompatActivity){
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
    }

    /**
     * This is a live check, so it reflects a grant or revocation made in settings since the last
     * call.
     */
    fun checkExternalStorageWritePermission(activity: AppCompatActivity): Boolean{
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun directUserToEnableBackgroundLocation(activity: AppCompatActivity) {
        DSAlert.doAsk(activity, "Localização em Segundo Plano / Precisão Otimizada", "Otimize a precisão do DSW ao permitir que o app acesse a sua localização em segundo plano. Escolha 'Permitir o tempo todo' para que a otimização funcione corretamente quando o app estiver em segundo plano.",
            {
                // Only permissions not yet granted are returned; when all are granted, nothing is
                // requested. One request at a time: the missing foreground ones together, background
                // location on its own once they are granted. The request code 2 is the one the
                // storage request uses, so results cannot be told apart by code alone.
                checkLocationPermission(activity).partition { it != Manifest.permission.ACCESS_BACKGROUND_LOCATION }
                    .toList().firstOrNull { it.isNotEmpty() }
                    ?.let { ActivityCompat.requestPermissions(activity, it.toTypedArray(), 2) }
            },
            { }
        )
    }

    /**
     * Runs the same request logic as directUserToEnableBackgroundLocation; only the dialog text
     * differs.
     */
    fun directToBackGroundLocationSpecific(activity: AppCompatActivity) {
        DSAlert.doAsk(activity, "Localização em segundo plano", "Escolha 'Permitir o tempo todo', para que o DSW mantenha maior precisão mesmo quando estiver funcionando em segundo plano",
            {
                checkLocationPermission(activity).partition { it != Manifest.permission.ACCESS_BACKGROUND_LOCATION }
                    .toList().firstOrNull { it.isNotEmpty() }
                    ?.let { ActivityCompat.requestPermissions(activity, it.toTypedArray(), 2) }
            },
            { }
        )
    }

    /**
     * Returns true when this package is exempt from battery optimisation, which is the state
     * directUserToDisableDozeMode asks the user to allow.
     */
    fun checkIfDozeModeIsDisabled(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun checkOverlayIsEnabled(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * The secure setting holds flattened component names joined by colons. Each entry is parsed
     * back into a ComponentName and compared with this app's WatcherService, so a differently
     * formatted but equivalent name still matches. A missing setting returns false.
     */
    fun checkIfServiceIsEnabled(context: Context): Boolean {
        val expectedComponentName = ComponentName(context,
            WatcherService::class.java)

        val enabledServicesSetting = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false

        val colonSplitter = TextUtils.SimpleStringSplitter(':')
        colonSplitter.setString(enabledServicesSetting)

        while (colonSplitter.hasNext()) {
            val componentNameString = colonSplitter.next()
            // Entries that cannot be parsed give null and are skipped rather than ending the
            // search.
            val enabledService = ComponentName.unflattenFromString(componentNameString)
            if (enabledService != null && enabledService == expectedComponentName)
                return true
        }

        return false
    }

    /**
     * Returns an empty list when everything is granted. Items come in a fixed order: service,
     * battery, overlay, fine location, coarse location, then background location. The first field
     * is either "configuration" for settings or "permission" for runtime permissions, where the
     * second field is the permission name.
     */
    fun getNotAllowedRequiredConfigurations(context: Context): List<RequiredConfiguration> {
        val notAllowedRequiredConfigurations = mutableListOf<RequiredConfiguration>()

        if (!checkIfServiceIsEnabled(context)) {
            notAllowedRequiredConfigurations.add(RequiredConfiguration("configuration",  "accessibilityService"))
        }

        if (!checkIfDozeModeIsDisabled(context)) {
            notAllowedRequiredConfigurations.add(RequiredConfiguration("configuration",  "dozeMode"))
        }

        if (!checkOverlayIsEnabled(context)) {
            notAllowedRequiredConfigurations.add(RequiredConfiguration("configuration",  "appOverlay"))
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            notAllowedRequiredConfigurations.add(RequiredConfiguration("permission",  Manifest.permission.ACCESS_FINE_LOCATION))
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            notAllowedRequiredConfigurations.add(RequiredConfiguration("permission",  Manifest.permission.ACCESS_COARSE_LOCATION))
        }

        // Background location is a separate permission only from Android 10 (Q), so older devices
        // never report it as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                notAllowedRequiredConfigurations.add(RequiredConfiguration("permission",  Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            }
        }

        return notAllowedRequiredConfigurations
    }

    /**
     * Lists only the location permissions still denied, in the order fine, coarse, background. An
     * empty array means nothing is left to request.
     */
    fun checkLocationPermission(context: Context): Array<String> {
        val permissions = mutableListOf<String>()

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        return permissions.toTypedArray()
    }

    /**
     * Covers only fine and coarse location, so it can return true while background location is
     * still denied.
     */
    fun hasLocationPermissions(context: Context): Boolean {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Only the exact, case-sensitive string "km" is taken as kilometres. Any other unit is treated
     * as metres: 850 with type "m" gives 0.85.
     */
    fun getCleanPickupDistanceInKm(eventCaptureData: EventCaptureData): Float {
        if (eventCaptureData.pickupDistanceType == "km") {
            return eventCaptureData.pickupDistance
        }

        return eventCaptureData.pickupDistance / 1000
    }

    fun getCleanDropDistanceInKm(eventCaptureData: EventCaptureData): Float {
        if (eventCaptureData.dropDistanceType == "km") {
            return eventCaptureData.dropDistance
        }

        return eventCaptureData.dropDistance / 1000
    }

   /**
    * Price divided by the total distance. For example, price 15 with a 4.5 km drop and an 850 m
    * pickup gives 15 / 5.35 = 2.8037, shown as the currency followed by 2.80. The decimal
    * separator follows the default locale.
    */
   fun getKmValue(eventCaptureData: EventCaptureData): String {
       val kmValue = eventCaptureData.ridePrice / (getCleanDropDistanceInKm(eventCaptureData) + getCleanPickupDistanceInKm(eventCaptureData))

       val decimalFormat = DecimalFormat("0.00")

       val moneyFormat = decimalFormat.format(kmValue)

       return "${eventCaptureData.currency} $moneyFormat"
   }

    /**
     * Two decimal places with "km" appended: 5.349 becomes "5.35km".
     */
    fun getKm(km: Float): String {
        val decimalFormat = DecimalFormat("0.00")

        val moneyFormat = decimalFormat.format(km)

        return "${moneyFormat}km"
    }

    fun getKmValueFloat(eventCaptureData: EventCaptureData): Float {
        val kmValue = eventCaptureData.ridePrice / (getCleanDropDistanceInKm(eventCaptureData) + getCleanPickupDistanceInKm(eventCaptureData))

        // A call with no distance has no per-km value to round: Infinity or NaN is returned as it is.
        if (!kmValue.isFinite()) return kmValue

        val decimalFormat = DecimalFormat("0.00")

        // DecimalFormat uses the locale's decimal separator, so "2,80" in a comma locale is turned
        // into "2.80" before parsing. Without this, toFloat would throw. The "0.00" pattern has no
        // grouping, so no other commas can appear.
        return decimalFormat.format(kmValue).replace(",", ".").toFloat()
    }

   /**
    * The price is divided by one sixtieth of the summed time estimates. For example, estimates of
    * 300 and 900 give 1200 / 60 = 20, so a price of 15 shows 0.75. DecimalFormat's default
    * HALF_EVEN rounding applies here.
    */
   fun getHourValue(eventCaptureData: EventCaptureData): String {
       val durationInMinutes = (eventCaptureData.estimatedTimeToPickup + eventCaptureData.estimatedTimeToDrop) / 60

       val hourValue = eventCaptureData.ridePrice / durationInMinutes

       val decimalFormat = DecimalFormat("0.00")

       val moneyFormat = decimalFormat.format(hourValue)

       return "${eventCaptureData.currency} $moneyFormat"
   }

    /**
     * Same quotient as getHourValue, divided by 60 again and rounded HALF_UP, unlike the other
     * formatters. For example, price 30 with estimates summing to 1800 gives 30 / 30 = 1, then 1 /
     * 60 = 0.0167, shown as 0.02.
     */
    fun getMinuteValue(eventCaptureData: EventCaptureData): String {
        val decimalFormat = DecimalFormat("0.00")
        decimalFormat.roundingMode = RoundingMode.HALF_UP

        val durationInHours = (eventCaptureData.estimatedTimeToPickup + eventCaptureData.estimatedTimeToDrop) / 60

        val hourValue = eventCaptureData.ridePrice / durationInHours

        val minuteValue = hourValue / 60

        return "${eventCaptureData.currency} ${decimalFormat.format(minuteValue)}"
    }

    fun openGoogleMaps(activity: Activity, latitude: Double, longitude: Double) {
        // The coordinates go in the q parameter, so the map app searches for that point.
        val gmmIntentUri: Uri = Uri.parse("geo:0.0?q=$latitude,$longitude")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        // Restricting the intent to this one package means no other map app is offered. If that
        // package is missing, startActivity throws, the exception is printed, and nothing opens.
        mapIntent.setPackage("com.google.android.apps.maps")

        try {
            activity.startActivity(mapIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openGoogleMaps(activity: Activity, eventCaptureData: EventCaptureData) {
        // The drop address is URI-encoded so spaces, commas and other reserved characters stay
        // inside the query value.
        val gmmIntentUri: Uri = Uri.parse("geo:0.0?q=${Uri.encode(eventCaptureData.dropAddress)}")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        mapIntent.setPackage("com.google.android.apps.maps")

        try {
            activity.startActivity(mapIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads every stored event just to count them. Averages become available from the tenth stored
     * event onward.
     */
    suspend fun isAverageEnabled(): Boolean {
        return eventCaptureDataRepository.getAll().count() >= 10
    }

    suspend fun getKmValueAverage(): Float {
        val events = eventCaptureDataRepository.getAll()

        val kmValues = mutableListOf<Float>()

        // Each per-km value is already rounded to two places before averaging, and the mean is
        // rounded again. Calls without distance have no per-km value and are left out.
        events.forEach {
            kmValues.add(getKmValueFloat(it))
        }

        // With no finite values, average() yields NaN, and that NaN is what reaches the formatter
        // below.
        val kmValue = kmValues.filter { it.isFinite() }.average()

        val decimalFormat = DecimalFormat("0.00")

        return decimalFormat.format(kmValue).replace(",", ".").toFloat()
    }

    /**
     * Two events count as the same ride when package, price and both time estimates match.
     * Distances and addresses play no part, so a ride differing only in those is still reported as
     * registered.
     */
    suspend fun isAlreadyRegistered(eventCaptureData: EventCaptureData): Boolean {
        return eventCaptureDataRepository.getRegisteredEvent(
            eventCaptureData.appPackage,
            eventCaptureData.ridePrice,
            eventCaptureData.estimatedTimeToDrop,
            eventCaptureData.estimatedTimeToPickup
        ) != null
    }
}
