package io.cynolin.watcher.app.usecase

import io.cynolin.watcher.app.enum_.PackageType
import io.cynolin.watcher.app.repository.LocationRepository

/**
 * Offers of 99 (com.app99.driver); the markers are the phrases of its offer screen that
 * OCRProcessorUseCase.inferPackage also looks for.
 */
class App99UseCase(
    locationRepository: LocationRepository
) : DriverAppUseCase(PackageType.App99.type, locationRepository) {

    override val offerMarkers = listOf(
        "Recuse sem afetar a TA",
        "Não, obrigado(a)",
        "Não afeta a TA",
        "Não afeta TA",
        "Toque para aceitar"
    )
}
