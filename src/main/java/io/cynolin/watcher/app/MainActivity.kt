/*
 * Hosts the main screen: it shows the logo assets, connects the bottom menu to the navigation
 * host, and gives the user a switch that turns the watcher on or off through SystemSettingsUseCase
 * once the prerequisites (service, overlay, notifications, doze mode) are met one at a time. The
 * activity registers on the default EventBus in onCreate and unregisters in onDestroy, reacting to
 * location and map-visibility events. Each onResume brings the switch back in line with stored
 * settings and the accessibility service state. updateStatusBarColor repaints the status bar from
 * the stored enabled flag. Settings reads and writes run on IO coroutines, and views are touched
 * on Main.
 */
package io.cynolin.watcher.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.bus.DynamicMapChangeEvent
import io.cynolin.watcher.app.bus.LocationNotEnabledEvent
import io.cynolin.watcher.app.bus.OCRWillProcessEvent
import io.cynolin.watcher.app.bus.PermissionsRefreshEvent
import io.cynolin.watcher.app.databinding.ActivityMainBinding
import io.cynolin.watcher.app.ui.dsAlert.DSAlert
import io.cynolin.watcher.app.ui.permissionsEnableFragment.PermissionsEnableActivity
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.app.usecase.SystemSettingsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Koin's inject() is lazy, so the use case is resolved on first access, not at construction.
     */
    internal val systemSettingsUseCase: SystemSettingsUseCase by inject()
    private val synchronizeUseCase: SynchronizeUseCase by inject()
    private val eventBus: EventBus = EventBus.getDefault()
    private var sendMapStoppedEvent = false

    /**
     * getApplicationInfo throws NameNotFoundException when the package is unknown, so true is
     * returned only when the lookup succeeds.
     */
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Shows one warning dialog if either listed package is found; the empty lambda means closing
     * the dialog triggers nothing more.
     */
    fun checkConflictingApps(){
        if(isAppInstalled("com.arlosoft.macrodroid") || isAppInstalled("br.com.stopclub.app")){
            DSAlert.alert(this, "Aviso de Apps Conflitantes", "A utilização em conjunto de outros apps ou macros de calculo de ganhos podem gerar erros de funcionamento no DSW, incluíndo calculos equivocados."){}
        }
    }

    /**
     * Subscribing on BaseEvent makes EventBus deliver every subclass here, on the posting thread
     * by default, so the DynamicMapChangeEvent branch needs its event posted from the main thread
     * because it changes views.
     */
    @Subscribe
    fun onNewMessage(baseEvent: BaseEvent) {
        when (baseEvent) {
            is OCRWillProcessEvent -> {

            }

            is LocationNotEnabledEvent -> {
                // Launched on Main so the redirect runs on the UI thread whichever thread posted
                // the event.
                CoroutineScope(Dispatchers.Main).launch {
                    Utils.directUserToEnableBackgroundLocation(this@MainActivity)
                }
            }

            is DynamicMapChangeEvent -> {
                // While the dynamic map is open, the watcher switch and its divider are hidden;
                // closing the map shows them again.
                if(baseEvent.isOpen){
                    binding.divider.visibility = GONE
                    binding.enableWatcher.visibility = GONE
                }else{
                    binding.divider.visibility = VISIBLE
                    binding.enableWatcher.visibility = VISIBLE
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it EventBus would keep the destroyed
        // activity and keep delivering events to it.
        eventBus.unregister(this)
    }

    suspend fun checkIfServiceIsHealthy(): Boolean{
        // A null status from the use case counts as unhealthy.
        return systemSettingsUseCase.getAccessibilityServiceStatus() ?: false
    }

    /**
     * Checks the prerequisites in a fixed order and opens at most one fix per call, for example
     * with the service on but the overlay off only the overlay screen is opened; a non-empty
     * result from checkLocationPermission counts as missing location permissions.
     */
    fun firstChecks(){
        val isServiceEnabled = Utils.checkIfServiceIsEnabled(this)
        val isOverlayEnabled = Utils.checkOverlayIsEnabled(this)
        val isNotificationAllowed = checkNotificationIsAllowed()
        val isDozeModeDisabled = Utils.checkIfDozeModeIsDisabled(this)
        if(!isServiceEnabled){
            Utils.directUserToEnableService(this)
            binding.enableWatcher.isChecked = false
        }else if(!isOverlayEnabled){
            Utils.directUserToEnableOverlay(this)
        }else if(!isNotificationAllowed){
            directUserToAllowNotification()
        }else if(!isDozeModeDisabled){
            Utils.directUserToDisableDozeMode(this)
        } else if(Utils.checkLocationPermission(this).count() > 0){
            Utils.directUserToEnableBackgroundLocation(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus.register(this)
        checkConflictingApps()
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // If any required configuration is missing, PermissionsEnableActivity opens on top;
            // exceptions from the check are only printed so the main screen still loads.
            val required = Utils.getNotAllowedRequiredConfigurations(this)
            if(required.isNotEmpty()){
                startActivity(Intent(this, PermissionsEnableActivity::class.java))
            }
        }catch (e: Exception){
            e.printStackTrace()
        }



        // The map tab stays hidden until the watcher switch is turned on.
        binding.bottomMenu.menu.findItem(R.id.dynamicMapFragment).isVisible = false

        // use closes each asset stream after decoding.
        binding.dsLogo.setImageBitmap(assets.open("app_logo.png").use { BitmapFactory.decodeStream(it) });
        binding.dsName.setImageBitmap(assets.open("app_name.png").use { BitmapFactory.decodeStream(it) });

        val navHostFragment = supportFragmentManager.findFragmentById(binding.fragmentContainerView.id)
                as NavHostFragment
        val navController = navHostFragment.navController
        // Menu item ids must match destination ids in the nav graph for the bottom menu to
        // navigate.
        binding.bottomMenu.setupWithNavController(navController)

        // The listener also fires when code changes isChecked (here and in onResume), so a change
        // made by code runs these checks or setInactive as well.
        binding.enableWatcher.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                try {
                    // The map tab is shown first and hidden again only in the service-disabled
                    // branch.
                    binding.bottomMenu.menu.findItem(R.id.dynamicMapFragment).isVisible = true
                    val isServiceEnabled = Utils.checkIfServiceIsEnabled(this)
                    val isOverlayEnabled = Utils.checkOverlayIsEnabled(this)
                    val isNotificationAllowed = checkNotificationIsAllowed()
                    val isDozeModeDisabled = Utils.checkIfDozeModeIsDisabled(this)
                    if (!isServiceEnabled) {
                        Utils.directUserToEnableService(this)
                        // Unchecking here calls this listener again with isChecked false, which
                        // runs setInactive and hides the tab.
                        binding.enableWatcher.isChecked = false
                        binding.bottomMenu.menu.findItem(R.id.dynamicMapFragment).isVisible = false
                    } else if (!isOverlayEnabled) {
                        Utils.directUserToEnableOverlay(this)
                    } else if (!isNotificationAllowed) {
                        directUserToAllowNotification()
                    } else if (!isDozeModeDisabled) {
                        Utils.directUserToDisableDozeMode(this)
                    } else if (isServiceEnabled && isOverlayEnabled && isNotificationAllowed && isDozeModeDisabled) {
                        CoroutineScope(Dispatchers.IO).launch {
                            Log.d("MainActivity", "Enabling watcher...")
                            systemSettingsUseCase.setActive(this@MainActivity)
                        }.invokeOnCompletion {
                            updateStatusBarColor()
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }

            } else {
                binding.bottomMenu.menu.findItem(R.id.dynamicMapFragment).isVisible = false
                CoroutineScope(Dispatchers.IO).launch {
                    Log.d("MainActivity", "Disabling watcher...")
                    systemSettingsUseCase.setInactive(this@MainActivity)
                }.invokeOnCompletion {
                    updateStatusBarColor()
                }
            }
        }

        initAds()
    }

    /**
     * Every permission result lands here, including the notification request; if
     * checkLocationPermission then reports nothing missing, the watcher is set inactive and then
     * active, which turns it on even if it was off.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CoroutineScope(Dispatchers.IO).launch {
            val notGranted = Utils.checkLocationPermission(this@MainActivity)
            if(notGranted.size == 0){
                systemSettingsUseCase.setInactive(this@MainActivity)
                systemSettingsUseCase.setActive(this@MainActivity)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Each pause sets the bottom menu back to recentDriverCallFragment, so the app reopens on
        // that tab.
        binding.bottomMenu.selectedItemId = R.id.recentDriverCallFragment
    }

    private fun initAds(){
        // The banner is built inside the initialize callback, so no ad loads before the SDK has
        // finished initializing.
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            val adView = AdView(this)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            binding.adView.addView(adView)
            adView.loadAd(adRequest)
        }
    }

    /**
     * Reads settings on IO, then sets the color on Main: colorPrimary when isEnabled is true,
     * colorAccent otherwise.
     */
    internal fun updateStatusBarColor(){
        CoroutineScope(Dispatchers.IO).launch {
            val settings = systemSettingsUseCase.getSettings()
            val statusBar: Int = when(settings.isEnabled){
                true -> R.color.colorPrimary
                else -> R.color.colorAccent
            }
            withContext(Dispatchers.Main){
                window.statusBarColor = getColor(statusBar)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        updateStatusBarColor()

        // If the accessibility service was turned off outside the app, the stored state becomes
        // inactive and the switch is unchecked; that uncheck calls the listener, which runs
        // setInactive a second time.
        if (!Utils.checkIfServiceIsEnabled(this)) {
            CoroutineScope(Dispatchers.IO).launch {
                systemSettingsUseCase.setInactive(this@MainActivity)

                withContext(Dispatchers.Main){
                    binding.enableWatcher.isChecked = false
                }
            }
        } else {

            // Otherwise the switch takes the stored isEnabled value; the listener fires only if
            // that changes its state.
            CoroutineScope(Dispatchers.IO).launch {
                val settings = systemSettingsUseCase.getSettings()
                withContext(Dispatchers.Main) {
                    binding.enableWatcher.isChecked = settings.isEnabled
                }
            }.invokeOnCompletion {
                // After the switch is synced, on Android 10 and later background location counts
                // as allowed if ACCESS_BACKGROUND_LOCATION is granted or nothing is missing;
                // otherwise the user is sent to the specific screen, launched on Main because this
                // callback runs on the completing thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val isLocationAllowed = (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                            || (Utils.checkLocationPermission(this).size == 0)
                            )

                    if (!isLocationAllowed) {
                        CoroutineScope(Dispatchers.Main).launch {
                            Utils.directToBackGroundLocationSpecific(this@MainActivity)
                        }
                    }
                }

                // A false or null service status marks the watcher inactive, unchecks the switch
                // and asks the user to enable the service again.
                CoroutineScope(Dispatchers.IO).launch {
                    val healthy = checkIfServiceIsHealthy()
                    if(!healthy){
                        systemSettingsUseCase.setInactive(this@MainActivity)
                        withContext(Dispatchers.Main){
                            binding.enableWatcher.isChecked = false
                            Utils.directUserToReEnableService(this@MainActivity)
                        }
                    }
                }
            }
        }


        // Synchronization and the refresh event run on every resume at once, without waiting for
        // the coroutines above.
        synchronizeUseCase.synchronize(this)

        eventBus.post(PermissionsRefreshEvent())
    }

    /**
     * Request code 1 is not checked in onRequestPermissionsResult, so this result follows the same
     * location logic as any other.
     */
    private fun directUserToAllowNotification() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            1
        )
    }

    /**
     * Below Android 13 notifications need no runtime permission, so true is returned and the
     * permission request is never reached there.
     */
    private fun checkNotificationIsAllowed(): Boolean {
        when{
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                return ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
            }else ->{
                return true
        }
        }
    }
}
