/*
 * Four singleton subclasses pair each outcome with a fixed lowercase string, read via result.
 */
package io.cynolin.watcher.app.enum_

open class SemaphoreResult(val result: String) {
    object Good : SemaphoreResult("good")
    object Bad : SemaphoreResult("bad")
    object Average : SemaphoreResult("average")
    object Unknown : SemaphoreResult("unknown")
}
