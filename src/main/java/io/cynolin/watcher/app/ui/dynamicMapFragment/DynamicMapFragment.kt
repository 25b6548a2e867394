/*
 * Shows nearby dynamic map objects on a Mapbox map as value-per-km markers and as colored circle
 * zones, and locks the filters behind a rewarded ad. The map view is created in onCreateView and
 * onViewCreated; once getMapAsync and setStyle have finished, initData adds the camera listeners
 * and calls render. render queries the repository with the app and category filters, keeps objects
 * within 90 miles of the camera target, caps them by zoom, builds marker views and splits the
 * objects into low, mid and high zones. averageRidePrice and averageKmPrice are written by render
 * and read by getMarker, so markers are only colored correctly once render has computed them. The
 * filter lock comes from system settings; it is checked again in each onResume, and while it is
 * set a rewarded ad is loaded that playRewardedAd can show.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.exponential
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.bus.BaseEvent
import io.cynolin.watcher.app.bus.DynamicMapChangeEvent
import io.cynolin.watcher.app.bus.MapStartedEvent
import io.cynolin.watcher.app.bus.MapStoppedEvent
import io.cynolin.watcher.app.bus.NewDynamicMapDataEvent
import io.cynolin.watcher.app.bus.NewLocationEvent
import io.cynolin.watcher.app.databinding.DynamicMapFragmentLayoutBinding
import io.cynolin.watcher.app.databinding.DynamicObjectLayoutBinding
import io.cynolin.watcher.app.databinding.GpsIconBinding
import io.cynolin.watcher.app.model.DynamicMapObject
import io.cynolin.watcher.app.model.marker.DynamicMarker
import io.cynolin.watcher.app.repository.DynamicMapRepository
import io.cynolin.watcher.app.repository.LocationRepository
import io.cynolin.watcher.app.ui.dsAlert.DSAlert
import io.cynolin.watcher.app.ui.permissionsEnableFragment.PermissionsEnableActivity
import io.cynolin.watcher.app.usecase.SynchronizeUseCase
import io.cynolin.watcher.app.usecase.SystemSettingsUseCase

import java.text.DecimalFormat

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.internal.toImmutableList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Passed to MarkerManager as its listener in onViewCreated; onClick receives a marker id and looks
 * the object up by that dynamicId.
 */
class DynamicMapFragment : Fragment(),
    DynamicMarkerClickListener {

    /**
     * Holds the latest render pass. render and onDestroyView cancel it while it is active, so an
     * older pass stops at its next suspension point instead of drawing over a newer one.
     */
    var renderJob: Job? = null
    var renderZonesJob: Job? = null
    var zoneSourceAdded = false
    var zoneLayerAdded = false
    /**
     * Tells the getMapAsync callback whether this view's self marker already exists. true means
     * only its position has to be refreshed.
     */
    private var selfMarkerInstanced = false

    internal val locationRepository: LocationRepository by inject()
    private val dynamicMapRepository: DynamicMapRepository by inject()
    private val synchronizeUseCase: SynchronizeUseCase by inject()
    internal val systemSettingsUseCase: SystemSettingsUseCase by inject()
    private val eventBus = EventBus.getDefault()
    internal lateinit var binding: DynamicMapFragmentLayoutBinding
    internal lateinit var mapboxMap: MapboxMap
    /**
     * Becomes true only after the getMapAsync callback has stored the map.
     */
    internal val mapReady get() = this::mapboxMap.isInitialized
    /**
     * Set in the setStyle callback. renderDynamicZones does nothing while it is null, so zones can
     * only be drawn after the style has loaded.
     */
    private var style: Style? = null
    private var mapBox: Mapbox? = null
    internal lateinit var markerViewManager: MarkerManager
    internal lateinit var selfMarkerManager: SelfMarkerManager
    /**
     * "all" means no app filter. categoryFilter is only read when appFilter is not "all".
     */
    var appFilter = "all"
    var categoryFilter = "all"
    /**
     * Replaced by the objects of the latest render pass after their markers have been handed to
     * markerViewManager.
     */
    internal val alreadyAddedMarkers = mutableListOf<DynamicMapObject>()

    internal var rewardedAd: RewardedAd? = null

    /**
     * Loads on the main dispatcher because RewardedAd.load needs the activity. A successful load
     * passes the ad to setupAd, and a failed load leaves rewardedAd unchanged.
     */
    fun loadRewardedAd() {
        CoroutineScope(Dispatchers.Main).launch {
            RewardedAd.load(
                requireActivity(),
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        setupAd(ad)
                    }
                }
            )
        }

    }

    suspend fun checkRewardStatus() {
        // Current Unix time in seconds. Once it passes the stored next-reward time, the filters
        // are locked again.
        val currentTimestamp = System.currentTimeMillis().div(1000L)
        if(currentTimestamp > systemSettingsUseCase.getNextReward()) {
            systemSettingsUseCase.setFiltersLock(true)
        }
    }

    /**
     * Blocks the calling thread until the stored lock flag has been read.
     */
    private fun isRewardsNeeded(): Boolean = runBlocking {
        systemSettingsUseCase.getFiltersLock()
    }

    /**
     * Asks before showing the ad. If the user accepts but no ad has loaded yet (rewardedAd is
     * null), nothing is shown. The second, empty lambda is the decline path.
     */
    fun playRewardedAd() {
        DSAlert.doAsk(
            requireActivity() as AppCompatActivity,
            "Recurso Premium",
            "Filtros são recursos premium. É possível destravá-los DE GRAÇA ao assistir um pequeno anúncio veiculado pelo nosso parceiro Google AdMob, deseja continuar?",
            {
                if (rewardedAd != null) {
                    try {
                        // The trailing lambda runs when the user earns the reward. runBlocking
                        // holds the calling thread until the access is granted.
                        rewardedAd!!.show(requireActivity()) {
                            runBlocking {
                                grantRewardedAdAccess()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            { }
        )
    }

    /**
     * render reads the filter fields, so the field is set before render is called. setupFilters
     * then redraws the filter views.
     */
    fun toggleCategoryFilter(filter: String) {
        this.categoryFilter = filter
        render()
        setupFilters()
    }

    fun toggleFilter(filter: String) {
        appFilter = filter
        // A category only applies within one app, so changing the app resets the category to
        // "all".
        categoryFilter = "all"
        render()
        setupFilters()
    }

    /**
     * Mean ride price and mean value per km of the objects near the camera, set by each render
     * pass. getMarker and the zone split use them as the baseline for percentage deviations.
     */
    private var averageRidePrice = 0.0
    private var averageKmPrice = 0.0

    fun setupFilters() {
        // Stays true if the IO read fails or is cancelled, because invokeOnCompletion runs in
        // either case. The filters are then shown as locked and an ad is loaded.
        var rewardsNeeded = true
        CoroutineScope(Dispatchers.IO).launch {
            rewardsNeeded = systemSettingsUseCase.getFiltersLock()
        }.invokeOnCompletion {
            CoroutineScope(Dispatchers.Main).launch {
                setupFilterViews(rewardsNeeded)
                if (rewardsNeeded) {
                    loadRewardedAd()
                }
            }
        }
    }

    /**
     * Clears the stored ad once it has been dismissed or has failed to show, so a shown ad is
     * never reused. The next setupFilters call while the filters are locked loads a new one.
     */
    fun setupAd(rewardedAd: RewardedAd) {
        this.rewardedAd = rewardedAd
        rewardedAd.setFullScreenContentCallback(object: FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                this@DynamicMapFragment.rewardedAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                this@DynamicMapFragment.rewardedAd = null
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscriber is unregistered in onDestroyView, so a view made again registers again.
        eventBus.register(this)
        // MapView must receive the host's lifecycle calls, and onCreate must come before
        // getMapAsync. onStart, onResume, onPause, onStop, onLowMemory and onDestroyView forward
        // the others.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { mapboxMapReference ->
            mapboxMap = mapboxMapReference
            markerViewManager = MarkerManager(binding.mapView, mapboxMap, this)
            selfMarkerManager = SelfMarkerManager(binding.mapView, mapboxMap)
            // selfMarkerInstanced is reset in onDestroyView, so the manager of a new view creates its
            // marker. When the map is set up again for the same view, only its position is refreshed.
            if (!selfMarkerInstanced) {
                addSelfMarker()
                selfMarkerInstanced = true
            } else {
                updateSelfMarkerLocation()
            }
            // Everything that draws layers runs inside this callback, after the style has loaded,
            // because renderDynamicZones needs style to be set. initData is therefore started only
            // from here.
            mapboxMapReference.setStyle("https://server.example/config/tilegl-night.json") {
                style = it
                mapboxMapReference.uiSettings.isAttributionEnabled = false
                mapboxMapReference.uiSettings.isLogoEnabled = false
                mapboxMapReference.uiSettings.isRotateGesturesEnabled = false
                mapboxMapReference.uiSettings.isTiltGesturesEnabled = false
                mapboxMapReference.uiSettings.isCompassEnabled = false
                // Above zoom 15, reduceByZoom applies no cap, so between 15 and this maximum every
                // nearby object gets a marker.
                mapboxMapReference.setMaxZoomPreference(18.0)
                initData()
            }
        }
    }

    @Subscribe
    fun onNewMessage(baseEvent: BaseEvent) {
        // Takes every BaseEvent and reacts to only two subtypes; any other event is ignored. A new
        // location moves both the self marker and the camera, and new map data starts a render
        // pass.
        if (baseEvent is NewLocationEvent) {
            updateSelfMarkerLocation()
            setMapCenter()
        }
        if (baseEvent is NewDynamicMapDataEvent)
            render()
    }

    /**
     * Targets a point 0.0119 degrees south and 0.001 degrees east of the given coordinates, at
     * zoom 13, with a one-second animation. Needs mapboxMap to be initialized.
     */
    fun setMapPosition(latitude: Double, longitude: Double) {
        val position = CameraPosition.Builder()
            .bearing(0.0)
            .target(LatLng(latitude - 0.0119, longitude + 0.001))
            .zoom(13.0)
            .build()
        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with DynamicMapChangeEvent(true) posted in onResume.
        eventBus.post(DynamicMapChangeEvent(false))
    }

    override fun onResume() {
        super.onResume()
        if (this::binding.isInitialized)
            binding.mapView.onResume()
        eventBus.post(DynamicMapChangeEvent(true))
        // checkRewardStatus may set the filter lock, so setupFilters and getAndRender run only
        // after it has completed and therefore read the updated flag.
        CoroutineScope(Dispatchers.IO).launch {
            checkRewardStatus()
        }.invokeOnCompletion {
            CoroutineScope(Dispatchers.Main).launch {
                setupFilters()
                getAndRender()
            }
        }
    }

    /**
     * Does nothing before the map is ready or while no location is stored. The location is read on
     * IO and the camera is moved on the main thread.
     */
    fun setMapCenter() {
        if (this::mapboxMap.isInitialized) {
            CoroutineScope(Dispatchers.IO).launch {
                locationRepository.get()?.let { location ->
                    val position = CameraPosition.Builder()
                        .bearing(0.0)
                        .target(LatLng(location.latitude, location.longitude))
                        .zoom(13.0)
                        .build()
                    withContext(Dispatchers.Main) {
                        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000)
                    }
                }
            }
        }
    }

    private fun reduceByZoom(dynamicMapObjects: List<DynamicMapObject>): List<DynamicMapObject> {
        // Keeps the highest-paying objects first and then caps their number by zoom. Ranges share
        // their end points and when picks the first match, so zoom 5.0 keeps 10 and zoom 13.0
        // keeps 35. For example, at zoom 12 the 35 objects with the largest valuePerKm remain;
        // above zoom 15 nothing is cut.
        var result = dynamicMapObjects.sortedByDescending { it.valuePerKm }
        when {
            mapboxMap.cameraPosition.zoom in 0.0..5.0 -> result = result.take(10)
            mapboxMap.cameraPosition.zoom in 5.0..10.0 -> result = result.take(25)
            mapboxMap.cameraPosition.zoom in 10.0..13.0 -> result = result.take(35)
            mapboxMap.cameraPosition.zoom in 13.0..15.0 -> result = result.take(50)
        }
        return result
    }

    fun getMarkersBasedOnLocation(
        objects: List<DynamicMapObject>,
        latitude: Double,
        longitude: Double
    ): List<DynamicMapObject> {
        val filteredObject = mutableListOf<DynamicMapObject>()
        for (obj in objects) {
            val d = getDistance(obj.latitude, obj.longitude, latitude, longitude)
            // Keeps objects whose distance, truncated to whole miles, is below 90. For example,
            // 89.7 miles becomes 89 and is kept, while 90.2 becomes 90 and is dropped. When acos
            // returns NaN, toInt gives 0, so the object is kept.
            if (d.toInt() < 90) {
                filteredObject.add(obj)
            }
        }
        return filteredObject.toImmutableList()
    }

    // Great-circle distance in miles
    private fun getDistance(
        outlatitude: Double, outlongitude: Double, inlatitude: Double, inlongitude: Double
    ): Double {
        // Spherical law of cosines. The cosine of the central angle between the two points is
        // passed to acos and the result is scaled by 3959. Identical points give an angle of 0.
        return 3959 * acos(
            cos(deg2rad(inlatitude)) * cos(deg2rad(outlatitude)) * cos(
                deg2rad(
                    outlongitude
                ) - deg2rad(inlongitude)
            ) + sin(deg2rad(inlatitude)) * sin(deg2rad(outlatitude))
        )
    }


    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }


    /**
     * Cancels a running render pass and unregisters from the bus before the map view is destroyed.
     * The flag is reset so the next view creates its own self marker.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (renderJob != null && renderJob?.isActive == true)
            renderJob?.cancel()
        eventBus.unregister(this)
        // Each view has its own map view, destroyed with it; the next view gets a new self marker.
        binding.mapView.onDestroy()
        selfMarkerInstanced = false
    }

    fun render() {
        // Each call cancels the previous pass. Together with the 300 ms delay, this means a burst
        // of calls, such as from camera idle events and bus events, results in only the last one
        // querying and drawing.
        if (renderJob != null && renderJob?.isActive == true)
            renderJob?.cancel()
        // markerViewManager is set in the getMapAsync callback, so calls made before the map is
        // ready do nothing.
        if (this::markerViewManager.isInitialized) {
            renderJob = CoroutineScope(Dispatchers.IO).launch {
                delay(300)
                Log.d("DynamicMapFragment", "Getting object for build markers...")
                // "all" app returns every object. Otherwise, the object list is narrowed by app,
                // and also by category when categoryFilter is not "all".
                val dynamicObjects = when (appFilter) {
                    "all" -> {
                        dynamicMapRepository.getAll()
                    }

                    else -> {
                        when (categoryFilter) {
                            "all" -> dynamicMapRepository.getByApp(appFilter)
                            else -> dynamicMapRepository.getByAppAndCategory(appFilter, categoryFilter)
                        }
                    }
                }
                Log.d("DynamicMapFragment", "Getting object for build markers...done.")
                Log.d("DynamicMapFragment", "Filtering object by visible area...")
                val filteredDynamicObjects = mutableListOf<DynamicMapObject>()
                // The camera may only be read on the main thread, so the distance filter runs
                // there against the current target.
                withContext(Dispatchers.Main) {
                    val target = mapboxMap.cameraPosition.target
                    filteredDynamicObjects.addAll(
                        getMarkersBasedOnLocation(dynamicObjects, target.latitude, target.longitude)
                    )
                }
                Log.d("DynamicMapFragment", "Filtering object by visible area...done.")
                // The averages come from the full nearby list before the zoom cap. Marker colors
                // and zones are therefore relative to every object within 90 miles, not only to
                // the ones shown.
                averageRidePrice = filteredDynamicObjects.map { it.ridePrice }.average()
                averageKmPrice = filteredDynamicObjects.map { it.valuePerKm }.average()
                // The zoom is read from the camera on the main thread too.
                val objects =
                    withContext(Dispatchers.Main) { reduceByZoom(filteredDynamicObjects) }.sortedBy { it.valuePerKm }
                var dynamicMarkers: List<DynamicMarker> = mutableListOf()
                // Marker views are built in a separate scope, not as a child of renderJob, so
                // cancelling renderJob does not stop this step. When it completes, addMarkers runs
                // on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    dynamicMarkers = getMarkers(objects)
                }.invokeOnCompletion {
                    CoroutineScope(Dispatchers.Main).launch {
                        markerViewManager.addMarkers(dynamicMarkers)
                        alreadyAddedMarkers.clear()
                        alreadyAddedMarkers.addAll(objects)
                    }
                }
                Log.d("DynamicMapFragment", "Getting low markers...")
                // Deviation of each object from the average in percent. For example, with an
                // average of 2.0, a value of 2.5 gives 25 and is low, and any value below the
                // average gives a negative result and is also low.
                val lowZones = filteredDynamicObjects.filter { o ->
                    (((o.valuePerKm - averageKmPrice) / averageKmPrice) * 100) < 40
                }
                withContext(Dispatchers.Main) {
                    renderDynamicZones(lowZones, "#0872E4", "low")
                }
                Log.d("DynamicMapFragment", "Getting low zones...done.")
                Log.d("DynamicMapFragment", "Getting mid zones...")
                // With an average of 2.0, a value of 2.9 gives 45 and falls in the mid band, which
                // runs from 40 to 59 inclusive.
                val midZones = filteredDynamicObjects.filter { o ->
                    val result = (((o.valuePerKm - averageKmPrice) / averageKmPrice) * 100)
                    result >= 40 && result <= 59
                }
                withContext(Dispatchers.Main) {
                    renderDynamicZones(midZones, "#E46708", "mid")
                }
                Log.d("DynamicMapFragment", "Getting mid zones...done.")
                Log.d("DynamicMapFragment", "Getting high zones...")
                // With an average of 2.0, a value of 3.4 gives 70 and is high.
                val highZones = filteredDynamicObjects.filter { o ->
                    (((o.valuePerKm - averageKmPrice) / averageKmPrice) * 100) >= 60
                }
                withContext(Dispatchers.Main) {
                    renderDynamicZones(highZones, "#E40855", "high")
                }
                Log.d("DynamicMapFragment", "Getting high zones...done.")
                // The self marker is brought to the front after the zones have been drawn, so it
                // stays visible above them. Any exception here is printed and ignored.
                try {
                    withContext(Dispatchers.Main) {
                        selfMarkerManager.bringToFront()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::binding.isInitialized)
            binding.mapView.onPause()
        eventBus.post(MapStoppedEvent())
    }

    override fun onStart() {
        super.onStart()
        if (this::binding.isInitialized)
            binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (this::binding.isInitialized)
            binding.mapView.onStop()
    }

    override fun onLowMemory(){
        super.onLowMemory()
        if (this::binding.isInitialized)
            binding.mapView.onLowMemory()
    }

    /**
     * Builds a GeoJSON FeatureCollection with one Point feature per object. renderDynamicZones
     * parses it with FeatureCollection.fromJson.
     */
    fun getZones(dynamicMapObjects: List<DynamicMapObject>): JSONObject {
        val zones = JSONObject()
        zones.put("type", "FeatureCollection")
        val zonesFeatures = JSONArray()
        for(obj in dynamicMapObjects) {
            val feature = JSONObject()
            feature.put("type", "Feature")
            val props = JSONObject()
            // The circle layer built in renderDynamicZones sets its radius with its own zoom
            // expression and does not read this property.
            props.put("radius", 400)
            feature.put("properties", props)
            val geometry = JSONObject()
            geometry.put("type", "Point")
            val coordinates = JSONArray()
            // GeoJSON positions list longitude before latitude.
            coordinates.put(obj.longitude)
            coordinates.put(obj.latitude)
            geometry.put("coordinates", coordinates)
            feature.put("geometry", geometry)
            zonesFeatures.put(feature)
        }
        zones.put("features", zonesFeatures)
        return zones
    }

    // Circle radius for a distance in meters, scaled by latitude
    private fun getRadius(
        meters: Double,
        latitude: Double
    ) = meters / 0.075 / cos(latitude * Math.PI / 180)

    /**
     * Each layer name ("low", "mid" or "high") owns one source and one circle layer, both
     * identified by that suffix, so the three bands are replaced independently. Exceptions are
     * printed and the remaining bands are still drawn.
     */
    fun renderDynamicZones(dynamicMapObjects: List<DynamicMapObject>, color: String, layer: String) {
        if (renderZonesJob != null && renderZonesJob?.isActive == true)
            renderZonesJob?.cancel()
        style?.let {
            try {
                Log.d("RenderDynamicZones", "rendering ${dynamicMapObjects.size} zones")
                // The existing layer and source with the same id are removed before new ones are
                // added, because the style does not accept a second source or layer with an id
                // already in use. The layer is removed first because it uses the source.
                style?.removeLayer("zone-layer-$layer")
                style?.removeSource("zone-source-$layer")
                val zones = getZones(dynamicMapObjects)
                val geo: FeatureCollection = FeatureCollection.fromJson(zones.toString())
                style?.addSource(GeoJsonSource("zone-source-$layer", geo))
                zoneSourceAdded = true
                style?.let {
                    // Places the circles below the style layer with the id "water". The radius
                    // grows exponentially, with base 2, from 0 at zoom 0 to getRadius at zoom 19.
                    // The latitude is read from the stored location by blocking, and 0.0 is used
                    // when none exists.
                    it.addLayerBelow(
                        CircleLayer("zone-layer-$layer", "zone-source-$layer").withProperties(
                            circleRadius(
                                interpolate(
                                    exponential(2),
                                    zoom(),
                                    stop(
                                        0, 0
                                    ),
                                    stop(
                                        19, getRadius(
                                            meters = 1000.0,
                                            latitude = runBlocking {
                                                (locationRepository.get()?.latitude ?: 0.0)
                                            }
                                        )
                                    )
                                )
                            ),
                            circleColor(color),
                            circleOpacity(
                                Expression.interpolate(
                                    linear(),
                                    zoom(),
                                    stop(10, 0.5),
                                    stop(18, 0.1)
                                )
                            ),
                            circleStrokeWidth(
                                Expression.interpolate(
                                    linear(),
                                    zoom(),
                                    stop(10, 0.6),
                                    stop(18, 2.0)
                                )
                            ),
                            PropertyFactory.circleBlur(
                                Expression.interpolate(
                                    linear(),
                                    zoom(),
                                    stop(18, 0.4)
                                )
                            ),
                            circleStrokeColor(color),
                        ),
                        "water"
                    )
                }
                zoneLayerAdded = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Needs selfMarkerManager, so it is only called from the getMapAsync callback. The position is
     * filled in asynchronously by updateSelfMarkerLocation.
     */
    fun addSelfMarker() {
        val view = GpsIconBinding.inflate(layoutInflater)
        selfMarkerManager.createMarker(view.root)
        selfMarkerManager.bringToFront()
        updateSelfMarkerLocation()
    }

    /**
     * Reads the stored location on IO and places the marker on the main thread. With no location,
     * the marker keeps its current position.
     */
    private fun updateSelfMarkerLocation() {
        CoroutineScope(Dispatchers.IO).launch {
            locationRepository.get()?.let {
                withContext(Dispatchers.Main) {
                    setSelfMarkerLocation(it)
                }
            }
        }
    }

    /**
     * Builds one DynamicMarker per object, holding its position, its view and its dynamicId. An
     * object whose view fails to build is logged and left out, so the result can be shorter than
     * the input.
     */
    fun getMarkers(dynamicMapObjects: List<DynamicMapObject>): List<DynamicMarker> {
        Log.d("DynamicMapFragment", "processing ${dynamicMapObjects.size} markers")
        val markers = mutableListOf<DynamicMarker>()
        for (obj in dynamicMapObjects) try {
            markers.add(
                DynamicMarker(
                    LatLng(obj.latitude, obj.longitude),
                    getMarker(obj),
                    obj.dynamicId
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return markers
    }

    /**
     * Colors the card with the same bands used for the zones and shows the up or down indicator
     * from the ride price. It reads the averages, so it should only be called after render has
     * computed them.
     */
    fun getMarker(dynamicMapObject: DynamicMapObject): View {
        val binding = DynamicObjectLayoutBinding.inflate(layoutInflater)
        binding.info.text = "${dynamicMapObject.currency}${
            DecimalFormat(
                "#.##"
            ).format(dynamicMapObject.valuePerKm)
        } KM"
        // For example, with an average of 2.0 and a value of 3.0, the variation is 50 and the card
        // gets the mid color. Any value below the average takes the else branch and gets the low
        // color.
        val kmPriceVariation =
            ((dynamicMapObject.valuePerKm - averageKmPrice) / averageKmPrice) * 100
        when {
            dynamicMapObject.valuePerKm >= averageKmPrice -> {
                when {
                    kmPriceVariation < 40 -> {
                        val shape = GradientDrawable()
                        shape.cornerRadius = 15F
                        shape.color = ColorStateList.valueOf(Color.parseColor("#0872E4"))
                        binding.card.background = shape
                    }

                    kmPriceVariation in 40.0..59.0 -> {
                        val shape = GradientDrawable()
                        shape.cornerRadius = 15F
                        shape.color = ColorStateList.valueOf(Color.parseColor("#E46708"))
                        binding.card.background = shape
                    }

                    kmPriceVariation >= 60.0 -> {
                        val shape = GradientDrawable()
                        shape.cornerRadius = 15F
                        shape.color = ColorStateList.valueOf(Color.parseColor("#E40855"))
                        binding.card.background = shape
                    }
                }
            }

            else -> {
                val shape = GradientDrawable()
                shape.cornerRadius = 15F
                shape.color = ColorStateList.valueOf(Color.parseColor("#0872E4"))
                binding.card.background = shape
            }
        }
        // For example, with an average ride price of 10 and a ride price of 17, the variation is
        // 70 and the up indicator is shown. A ride price of 16 (60) shows neither indicator.
        val ridePriceVariation =
            ((dynamicMapObject.ridePrice - averageRidePrice) / averageRidePrice) * 100
        when {
            dynamicMapObject.ridePrice >= averageRidePrice -> {
                if (ridePriceVariation >= 70) {
                    binding.up.visibility = View.VISIBLE
                }
            }
            else -> {
                // Percentage below the average. For example, with an average of 10 and a ride
                // price of 8, the result is 20, which is at most 30, so the down indicator is
                // shown. A ride price of 6 gives 40 and shows no indicator.
                if (((averageRidePrice - dynamicMapObject.ridePrice) / averageRidePrice) * 100 <= 30) {
                    binding.down.visibility = View.VISIBLE
                }
            }
        }
        return binding.root
    }


    /**
     * When the permission check returns an empty list, data is synchronized on IO and then
     * rendered. invokeOnCompletion runs even if synchronization fails, so render then draws
     * whatever the repository already holds. Otherwise, the user is asked to open
     * PermissionsEnableActivity.
     */
    fun getAndRender() {
        val permissions = Utils.checkLocationPermission(requireContext())
        if(permissions.isEmpty())
            CoroutineScope(Dispatchers.IO).launch {
                synchronizeUseCase.getDynamicMapData()

            }.invokeOnCompletion {
                render()
            }
        else {
            DSAlert.doAsk(requireActivity() as AppCompatActivity, "Permissão necessária", "Para acessar o Mapa Dinâmico, é necessário permitir a Localização em Segundo Plano.", {
                requireActivity().startActivity(
                    Intent(requireActivity(), PermissionsEnableActivity::class.java)
                )
            }, {

            })
        }
    }

    /**
     * Called once the style is ready. The move-started and move listeners keep the marker views
     * aligned while the camera moves, and the idle listener redraws for the new area.
     */
    fun initData() {
        setMapCenter()
        mapboxMap.addOnCameraMoveStartedListener {
            if (this::markerViewManager.isInitialized)
                markerViewManager.onCameraIsChanging()
            if (this::selfMarkerManager.isInitialized)
                selfMarkerManager.onCameraIsChanging()
        }
        mapboxMap.addOnCameraMoveListener {
            if (this::markerViewManager.isInitialized)
                markerViewManager.onCameraDidChange(false)
            if (this::selfMarkerManager.isInitialized)
                selfMarkerManager.onCameraDidChange(false)
        }
        // Each time the camera stops, including after animateCamera calls from setMapCenter or
        // setMapPosition, a debounced render pass starts and fresh data is requested. The new data
        // arrives later through NewDynamicMapDataEvent.
        mapboxMap.addOnCameraIdleListener {
            if (this::markerViewManager.isInitialized) {
                markerViewManager.onCameraIdle()
                render()
                CoroutineScope(Dispatchers.IO).launch {
                    centerOnLastLocation()
                    synchronizeUseCase.getDynamicMapData()
                }
            }
            if (this::selfMarkerManager.isInitialized)
                selfMarkerManager.onCameraIdle()
        }
        setupFilters()
        render()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Mapbox.getInstance must be called before the layout containing the MapView is inflated.
        mapBox = Mapbox.getInstance(requireContext())
        binding = DynamicMapFragmentLayoutBinding.inflate(layoutInflater)
        eventBus.post(MapStartedEvent())
        return binding.root
    }

    /**
     * The object is looked up among all stored objects, not only those matching the current
     * filters. If no object has this id, nothing is shown.
     */
    override fun onClick(id: Long) {
        if (this::markerViewManager.isInitialized) {
            Log.d("DynamicMapFragment", "click at $id")
            CoroutineScope(Dispatchers.IO).launch {
                val found = dynamicMapRepository.getAll().find {
                    it.dynamicId == id
                }
                found?.let {
                    Log.d("DynamicMapFragment", "Object found!: $found")
                    withContext(Dispatchers.Main) {
                        showDynamicInfo(it)
                    }
                }
            }
        }
    }

}
