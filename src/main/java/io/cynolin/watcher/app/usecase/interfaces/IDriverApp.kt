package io.cynolin.watcher.app.usecase.interfaces

import android.content.Context
import android.view.accessibility.AccessibilityEvent

interface IDriverApp {
    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun processEventFromString(string: String) : Boolean
    fun processEvent(context: Context, event: AccessibilityEvent)
}
