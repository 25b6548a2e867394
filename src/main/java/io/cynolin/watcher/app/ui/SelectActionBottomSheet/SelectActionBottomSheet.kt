/*
 * A bottom sheet for one EventCaptureData, which is read from the "event" argument, that sends its
 * drop address to a navigation app. The binding is inflated in onCreateView, and the two buttons
 * are wired in onViewCreated. Route checks for Waze: if it is present, the two buttons are swapped
 * for a Waze/Google Maps chooser whose icons load off the main thread; if not, Google Maps
 * navigation starts at once. Detail opens a Google Maps search for the address. Every path that
 * launches an app then dismisses the sheet.
 */
package io.cynolin.watcher.app.ui.SelectActionBottomSheet

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.cynolin.watcher.app.R
import io.cynolin.watcher.app.databinding.SelectActionBottomSheetLayoutBinding
import io.cynolin.watcher.app.model.EventCaptureData

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectActionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView. Every use goes through safe calls, so the UI steps are skipped while it
     * is null.
     */
    var binding: SelectActionBottomSheetLayoutBinding? = null

    /**
     * Read at the first click that needs the address. It is null when the sheet was shown without
     * an "event" argument.
     */
    private val event: EventCaptureData? by lazy {
        arguments?.getParcelable<EventCaptureData>("event")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.openRoute?.setOnClickListener {
            onRoutesClick()
        }
        binding?.openDetail?.setOnClickListener {
            onDetailClick()
        }
    }


     /**
      * getApplicationInfo with flags 0 throws NameNotFoundException for an unknown package, and
      * that exception becomes false.
      */
     fun isAppInstalled(packageName: String): Boolean {
        return try {
            requireContext().packageManager.getApplicationInfo(packageName, 0)
            true // App is installed
        } catch (e: PackageManager.NameNotFoundException) {
            false // App is not installed
        }
    }

    /**
     * Example: with Waze installed, the chooser is shown and the sheet stays open until a choice
     * is made. Without Waze, Maps starts and the sheet closes at once.
     */
    private fun onRoutesClick() {
        if (isAppInstalled("com.waze")) {
            binding?.routers?.visibility = View.VISIBLE
            binding?.waze?.setOnClickListener {
                startWazeRouting()
                dismiss()
            }
            binding?.googleMaps?.setOnClickListener {
                startMapsRouting()
                dismiss()
            }
            binding?.openRoute?.visibility = View.GONE
            binding?.openDetail?.visibility = View.GONE
            loadAppIcons()
        } else {
            startMapsRouting()
            dismiss()
        }
    }

    /**
     * Both PNG assets are decoded on IO and applied on Main, where binding is checked again
     * because the view may be gone by then.
     */
    private fun loadAppIcons() {
        CoroutineScope(Dispatchers.IO).launch {
            val wazeStream: InputStream = requireContext().assets.open("waze.png")
            val wazeIcon = wazeStream.use { BitmapFactory.decodeStream(it) }
            val googleMapsStream: InputStream = requireContext().assets.open("googlemaps.png")
            val googleMapsIcon = googleMapsStream.use { BitmapFactory.decodeStream(it) }
            withContext(Dispatchers.Main) {
                binding?.wazeIcon?.setImageBitmap(wazeIcon)
                binding?.googleMapsIcon?.setImageBitmap(googleMapsIcon)
            }
        }
    }

    /**
     * A google.navigation URI that starts turn-by-turn routing to the encoded drop address, pinned
     * to the Google Maps package.
     */
    private fun startMapsRouting() {
        val mapIntentUri =
            Uri.parse("google.navigation:q=${Uri.encode(event?.dropAddress)}&dir_action=navigate")
        val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri)
        mapIntent.data = mapIntentUri
        mapIntent.setPackage("com.google.android.apps.maps")
        requireContext().startActivity(mapIntent)
    }


    /**
     * A Waze link with navigate=yes, pinned to com.waze so it opens the app and not a browser.
     */
    private fun startWazeRouting() {
        val wazeIntentUri =
            Uri.parse("https://waze.com/ul?q=${Uri.encode(event?.dropAddress)}&navigate=yes")
        val wazeIntent = Intent(Intent.ACTION_VIEW, wazeIntentUri)
        wazeIntent.data = wazeIntentUri
        wazeIntent.setPackage("com.waze")
        requireContext().startActivity(wazeIntent)
    }


    /**
     * A geo URI whose query is the encoded drop address. A failed launch is caught and printed,
     * and the sheet is dismissed either way.
     */
    private fun onDetailClick() {
        val gmmIntentUri = Uri.parse(
            "geo:0.0?q="+Uri.encode(event?.dropAddress)
        )
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        try {
            requireContext().startActivity(mapIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and does not attach to the container.
        binding = SelectActionBottomSheetLayoutBinding.inflate(layoutInflater)
        return binding?.root
    }


}
