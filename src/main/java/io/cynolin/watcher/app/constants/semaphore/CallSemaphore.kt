package io.cynolin.watcher.app.constants.semaphore

/**
 * The semaphore kinds; type is the semaphoreType stored with each SemaphoreConfig (0 is the
 * default, by km).
 */
open class CallSemaphore(val type: Int) {
    object TypeKM : CallSemaphore(0)
    object TypeHour : CallSemaphore(1)
    object TypeMin : CallSemaphore(2)
}
