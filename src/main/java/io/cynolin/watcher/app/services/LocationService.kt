/*
 * A foreground service that, once started, asks the fused provider for location fixes and stores
 * each fix in LocationRepository. Each start command first requests updates and then posts an
 * ongoing notification and enters the foreground under notification id 2; onDestroy undoes both.
 * The service is its own LocationListener, so the same `this` is passed to register and to
 * unregister. Each fix is written to the repository on an IO coroutine, and then an empty
 * NewLocationEvent goes out on the default EventBus, so subscribers must read the repository to
 * get the position.
 */
package io.cynolin.watcher.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import androidx.core.content.ContextCompat

import io.cynolin.watcher.app.MainActivity
import io.cynolin.watcher.app.R
import io.cynolin.watcher.app.bus.NewLocationEvent
import io.cynolin.watcher.app.model.DSWLocation
import io.cynolin.watcher.app.repository.LocationRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import org.koin.android.ext.android.inject

class LocationService : Service(), LocationListener {

    /**
     * Koin's inject is lazy, so the repository is first resolved inside the IO coroutine started
     * by the first location fix.
     */
    private val locationRepository: LocationRepository by inject()

    /**
     * Lazy so the system service is looked up only after the Service has a Context.
     */
    private val locationManager: LocationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The builder and the channel created in createNotification use this same id; on API 26 and
     * above they must match.
     */
    private val notificationChannelId = "DSW_RADAR_NOTIFICATION"

    /**
     * Assigned only in goToForeground, so it stays uninitialized if the service is destroyed
     * before any start command.
     */
    private lateinit var notification: Notification

    private val eventBus: EventBus = EventBus.getDefault()

    override fun onBind(intent: Intent?): IBinder {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("LocationService", "Initializing location service...")
    }

    /**
     * A repeated start runs both steps again: it registers this listener once more and rebuilds
     * and reposts the notification. The return value is the base Service default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        prepareService()
        goToForeground()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pair of prepareService's request: a destroyed service gets no more fixes.
        locationManager.removeUpdates(this)
        // Cancels id 2, the id used by notify and startForeground, and only when a notification
        // was actually built.
        if (::notification.isInitialized) {
            notificationManager.cancel(2)
        }
    }

    /**
     * Updates are requested only when fine, background and coarse location are all granted. If any
     * one is missing, nothing is requested and no error is raised, yet the service still goes to
     * the foreground. The request asks for a minimum of 3000 ms and 100 m between fixes.
     */
    fun prepareService() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            locationManager.requestLocationUpdates(
                LocationManager.FUSED_PROVIDER,
                3000,
                100f,
                this
            )
        }
    }

    /**
     * Posts the notification and then promotes the service with the same object and id 2.
     */
    fun goToForeground() {

        this.notification = createNotification()
        notificationManager.notify(2, notification)

        startForeground(2, notification)
    }

    /**
     * Builds an ongoing notification whose tap opens MainActivity. On API 31 and above the
     * PendingIntent must state its mutability, so FLAG_MUTABLE is added there. Request code 0 with
     * FLAG_UPDATE_CURRENT keeps one shared PendingIntent for this intent.
     */
    fun createNotification(): Notification {
        val notificationBuilder = Notification.Builder(this)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setContentTitle("O DSW está ativo em segundo plano")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(notificationChannelId)
            val importance: Int = NotificationManager.IMPORTANCE_LOW
            val notificationTitle = "Notificação do DSW"
            val notificationChannel =
                NotificationChannel(notificationChannelId, notificationTitle, importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val intent = Intent(this, MainActivity::class.java)
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
        notificationBuilder.setContentIntent(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ) else PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        return notificationBuilder.build()
    }

    /**
     * Each fix starts a new coroutine in a fresh IO scope, so two fixes that arrive close together
     * can finish in either order. The event is posted only after update returns, so a subscriber
     * that reads the repository sees this fix.
     */
    override fun onLocationChanged(location: Location) {
        CoroutineScope(Dispatchers.IO).launch {
            locationRepository.update(
                DSWLocation(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    bearing = location.bearing
                )
            )
            eventBus.post(NewLocationEvent())
        }
    }

    /**
     * The provider callbacks only defer to the defaults. A disabled provider therefore stops
     * neither the service nor its notification.
     */
    override fun onProviderDisabled(provider: String) {
        super.onProviderDisabled(provider)
    }

    override fun onProviderEnabled(provider: String) {
        super.onProviderEnabled(provider)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        super.onStatusChanged(provider, status, extras)
    }

}
