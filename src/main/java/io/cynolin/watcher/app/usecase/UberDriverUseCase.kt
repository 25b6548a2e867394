package io.cynolin.watcher.app.usecase

import io.cynolin.watcher.app.enum_.PackageType
import io.cynolin.watcher.app.repository.LocationRepository

/**
 * Offers of Uber Driver (com.ubercab.driver): the trip line starts with "Viagem de", the phrase
 * OCRProcessorUseCase.inferPackage also looks for. An offer screen whose figures can't be read is
 * logged with its text through StepDebuggerUseCase.
 */
class UberDriverUseCase(
    locationRepository: LocationRepository,
    private val stepDebuggerUseCase: StepDebuggerUseCase
) : DriverAppUseCase(PackageType.UberDriver.type, locationRepository) {

    override val offerMarkers = listOf("Viagem de")

    override suspend fun processEventFromString(string: String): Boolean {
        val isOffer = super.processEventFromString(string)
        if (!isOffer && offerMarkers.any { string.contains(it) }) {
            stepDebuggerUseCase.debug(PackageType.UberDriver.type, "parse", "offer not read: $string")
        }
        return isOffer
    }
}
