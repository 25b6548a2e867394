package io.cynolin.watcher.app.ui.permissionsEnableFragment

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.cynolin.watcher.app.Utils
import io.cynolin.watcher.app.databinding.AlmostDoneLayoutBinding

/**
 * Shows one card per required configuration that is still missing; each card's button leads to
 * its setting or permission request. The cards are checked again on every resume, so a granted
 * configuration disappears when the user comes back.
 */
class PermissionsEnableActivity : AppCompatActivity() {

    private lateinit var binding: AlmostDoneLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlmostDoneLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.dsLogo.setImageBitmap(BitmapFactory.decodeStream(assets.open("app_logo.png")))
        binding.dsName.setImageBitmap(BitmapFactory.decodeStream(assets.open("app_name.png")))

        binding.giveAccessibility.setOnClickListener { Utils.directUserToEnableService(this) }
        binding.giveAppOverlay.setOnClickListener { Utils.directUserToEnableOverlay(this) }
        binding.giveDoze.setOnClickListener { Utils.directUserToDisableDozeMode(this) }
        binding.giveLocation.setOnClickListener { Utils.directUserToEnableBackgroundLocation(this) }
        binding.giveLocationAllTheTime.setOnClickListener { Utils.directToBackGroundLocationSpecific(this) }
        binding.toLater.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        renderCards()
    }

    private fun renderCards() {
        val missing = Utils.getNotAllowedRequiredConfigurations(this).map { it.data }
        binding.accessibilityPermission.visibility = visibleIf("accessibilityService" in missing)
        binding.appOverlayPermission.visibility = visibleIf("appOverlay" in missing)
        binding.dozePermission.visibility = visibleIf("dozeMode" in missing)
        binding.backgroundLocationPermission.visibility = visibleIf(
            Manifest.permission.ACCESS_FINE_LOCATION in missing || Manifest.permission.ACCESS_COARSE_LOCATION in missing
        )
        binding.backgroundLocationPermissionAllowAllTheTime.visibility =
            visibleIf(Manifest.permission.ACCESS_BACKGROUND_LOCATION in missing)
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE
}
