/*
 * Runs ML Kit text recognition on a screen bitmap and posts the recognised text on the default
 * EventBus as an OCRTextEvent. The source app is the given package or, when none is given, one
 * inferred from phrases in the text. If no package results, nothing is posted. isProcessing is
 * raised before recognition starts and lowered in the success, failure and cancel listeners, so
 * isBusy lets callers skip a new run while one is pending.
 */
package io.cynolin.watcher.app.usecase

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.cynolin.watcher.app.bus.OCRTextEvent
import io.cynolin.watcher.app.enum_.PackageType
import org.greenrobot.eventbus.EventBus

class OCRProcessorUseCase {

    internal var isProcessing = false

    val isBusy: Boolean
        get() = isProcessing

    /**
     * Created once per instance and reused for every call.
     */
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    val eventBus = EventBus.getDefault()

    fun getStringFromBitmap(
        bitmap: Bitmap,
        croppedBitmap: Bitmap? = null,
        appPackage: String? = null,
        isProbe: Boolean = false,
        type: String? = null
    ) {
        isProcessing = true
        // The cropped bitmap is recognised when present, but both bitmaps are forwarded in the
        // event. Rotation 0 treats the image as upright.
        val image = if (croppedBitmap == null) InputImage.fromBitmap(bitmap, 0) else InputImage.fromBitmap(croppedBitmap, 0)
        recognizer.process(image)
            .addOnSuccessListener { text ->
                val currentApp = appPackage ?: inferPackage(text.text)
                Log.d("OCRProcessorUseCase", "inferred package: $currentApp")
                if (currentApp != null) {
                    // Removes bonus amounts such as "+R$ 5" or "+R$ 5,50"
                    val cleanPattern = "\\+R\\$\\s[0-9]{1,3},[0-9]{1,2}|\\+R\\$\\s[0-9]{1,3}"
                    // The comma alternative is tried first, so "+R$ 5,50" is removed whole rather
                    // than leaving ",50" behind.
                    eventBus.post(OCRTextEvent(text.text.replace(cleanPattern.toRegex(), ""), currentApp, bitmap, croppedBitmap, isProbe, type))
                }
                // Cleared even when no package was found and nothing was posted.
                isProcessing = false
            }
            .addOnFailureListener {
                isProcessing = false
            }
            .addOnCanceledListener {
                isProcessing = false
            }
    }

    /**
     * App99 phrases are checked before the Uber phrase. "Viagem de" yields the Uber type only on
     * Android 14 (API 34) or newer, and in every other case the result is null.
     */
    internal fun inferPackage(screenContent: String): String? {
        var appType: String? = null
        if (screenContent.contains("Recuse sem afetar a TA") || screenContent.contains("Não, obrigado(a)") || screenContent.contains("Não afeta a TA") || screenContent.contains(
                "Não afeta TA") || screenContent.contains("Toque para aceitar")) {
            appType = PackageType.App99.type
        } else if (screenContent.contains("Viagem de")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                appType = PackageType.UberDriver.type
            }
        }
        return appType
    }
}
