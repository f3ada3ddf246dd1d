/*
 * Gets the device identifier by suspending until the Firebase Installations ID task completes,
 * then returns its result.
 */
package com.melvobex.connect.security.firebase

import com.google.firebase.installations.FirebaseInstallations
import com.melvobex.connect.security.DeviceIdProvider
import kotlinx.coroutines.tasks.await

class FirebaseDeviceIdProvider : DeviceIdProvider {

    override suspend fun getDeviceId(): String {
        return FirebaseInstallations.getInstance().id.await()
    }
}
