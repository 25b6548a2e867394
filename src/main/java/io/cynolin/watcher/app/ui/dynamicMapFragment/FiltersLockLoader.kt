package io.cynolin.watcher.app.ui.dynamicMapFragment

import kotlin.jvm.internal.Ref

/**
 * Load map filters lock state
 */
internal class FiltersLockLoader(
    /**
     * isLocked reference
     */
    private val isLocked: Ref.BooleanRef,

    /**
     * DynamicMapFragment
     */
    private val fragment: DynamicMapFragment
) {

    /**
     * Load map filters lock state
     */
    suspend fun run() {
        // Suspends until the use case answers; the result goes back through the BooleanRef because
        // run() returns nothing.
        isLocked.element = fragment.systemSettingsUseCase.getFiltersLock()
    }
}
