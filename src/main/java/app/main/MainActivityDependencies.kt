package app.main

import androidx.core.app.NotificationManagerCompat
import app.domain.OrderRepository
import app.experiments.ExperimentManager
import app.gateway.local.LocationManager2
import app.gateway.local.PlatformManager
import app.repository.ApiServiceHolder
import app.repository.ImpactRepository
import app.repository.UserRepository

/** What the activity component injects into the main screen, in one holder. */
class MainActivityDependencies(
    val apiServiceHolder: ApiServiceHolder,
    val userRepository: UserRepository,
    val impactRepository: ImpactRepository,
    val locationManager: LocationManager2,
    val orderRepository: OrderRepository,
    val experimentManager: ExperimentManager,
    val platformManager: PlatformManager,
    val notificationManager: NotificationManagerCompat,
)
