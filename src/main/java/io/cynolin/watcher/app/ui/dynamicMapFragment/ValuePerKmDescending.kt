/*
 * Orders map objects by value per km, highest first, by swapping the operands passed to
 * compareValues.
 */
package io.cynolin.watcher.app.ui.dynamicMapFragment

import io.cynolin.watcher.app.model.DynamicMapObject

import kotlin.comparisons.compareValues

class ValuePerKmDescending : java.util.Comparator<DynamicMapObject> {
    override fun compare(a: DynamicMapObject, b: DynamicMapObject): Int {
        return compareValues(b.valuePerKm, a.valuePerKm)
    }
}
