/*
 * Binds the device-id and push-token sources to their Firebase versions. Neither binding is
 * scoped, so each request builds a new object.
 */
package com.melvobex.connect.app

import com.melvobex.connect.push.TokenProvider
import com.melvobex.connect.push.firebase.FirebaseTokenProvider
import com.melvobex.connect.security.DeviceIdProvider
import com.melvobex.connect.security.firebase.FirebaseDeviceIdProvider
import dagger.Module
import dagger.Provides

@Module
object FirebaseModule {

    @Provides
    fun provideDeviceIdProvider(): DeviceIdProvider = FirebaseDeviceIdProvider()

    @Provides
    fun provideTokenProvider(): TokenProvider = FirebaseTokenProvider()
}
