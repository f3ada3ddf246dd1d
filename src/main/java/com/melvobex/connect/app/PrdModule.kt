/*
 * Provides one shared DefaultCredentials, built with no arguments, so every onboarding screen
 * receives the same instance.
 */
package com.melvobex.connect.app

import com.melvobex.connect.onboarding.model.DefaultCredentials
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Production builds pre-fill nothing in onboarding.
 */
@Module
object PrdModule {

    @Provides
    @Singleton
    fun provideDefaultCredentials() = DefaultCredentials()
}
