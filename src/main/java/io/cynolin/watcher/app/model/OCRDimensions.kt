/*
 * Describes an area by x, y, width and height, plus an attempt count defaulting to 0.
 */
package io.cynolin.watcher.app.model

data class OCRDimensions(val x: Int, val y: Int, val width: Int, val height: Int, val attempt : Int = 0)
