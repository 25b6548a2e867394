/*
 * Singleton subclasses carry Android package names, read through the type property.
 */
package io.cynolin.watcher.app.enum_

open class PackageType(val type: String) {
    object UberDriver : PackageType("com.ubercab.driver")
    object App99 : PackageType("com.app99.driver")
}
