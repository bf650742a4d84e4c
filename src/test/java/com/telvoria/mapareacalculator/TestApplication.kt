/*
 * Answers false, as for a service that cannot be found, only for the advertising-id action, and
 * passes every other binding to Application unchanged.
 */
package com.telvoria.mapareacalculator

import android.app.Application
import android.content.Intent
import android.content.ServiceConnection

/**
 * The app on a device without Play services: the ad SDK's advertising-id service can't be bound. The SDK
 * binds from its own threads through the application, which may be an earlier test's, so this application
 * refuses the binding itself rather than through the host's per-test settings.
 */
class TestApplication : Application() {
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        // && short-circuits, so a refused intent never reaches super.bindService.
        return service.action != "com.google.android.gms.ads.identifier.service.START" && super.bindService(service, conn, flags)
    }
}
