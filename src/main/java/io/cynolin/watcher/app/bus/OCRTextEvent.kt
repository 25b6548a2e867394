/*
 * Data event: text, srcImage and isProbe are required; appPackage, croppedImage and type default
 * to null.
 */
package io.cynolin.watcher.app.bus

import android.graphics.Bitmap

data class OCRTextEvent(val text: String, val appPackage: String? = null, val srcImage: Bitmap, val croppedImage: Bitmap? = null, val isProbe: Boolean, val type: String? = null): BaseEvent()
