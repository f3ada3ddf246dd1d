/*
 * Supplies the device-name source for the graph. The binding has no scope, so each request gets a
 * new AndroidDeviceNameProvider.
 */
package com.melvobex.connect.app

import com.melvobex.connect.device.AndroidDeviceNameProvider
import com.melvobex.connect.device.DeviceNameProvider
import dagger.Module
import dagger.Provides

@Module
object AndroidModule {

    @Provides
    fun provideDeviceNameProvider(): DeviceNameProvider = AndroidDeviceNameProvider()
}
