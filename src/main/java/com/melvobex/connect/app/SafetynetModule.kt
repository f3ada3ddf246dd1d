/*
 * Binds DeviceVerifier to SafetynetDeviceVerifier; with no scope, each injection builds a new
 * verifier from the given Context.
 */
package com.melvobex.connect.app

import android.content.Context
import com.melvobex.connect.device.verification.DeviceVerifier
import com.melvobex.connect.device.verification.SafetynetDeviceVerifier
import dagger.Module
import dagger.Provides

@Module
object SafetynetModule {

    @Provides
    fun provideDeviceVerifier(context: Context): DeviceVerifier = SafetynetDeviceVerifier(context)
}
