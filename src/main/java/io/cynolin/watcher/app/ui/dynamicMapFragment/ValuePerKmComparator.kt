package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject

/**
 * Compare zones by valuePerKm
 */
internal class ValuePerKmComparator : Comparator<DynamicMapObject> {
    /**
     * Compare zones by valuePerKm
     */
    override fun compare(first: DynamicMapObject, second: DynamicMapObject): Int {
        // Ascending by valuePerKm. If the field is nullable, compareValues sorts nulls first.
        return compareValues(first.valuePerKm, second.valuePerKm)
    }
}
