/*
 * Provides a DeviceVerifier that SafetynetModule builds from an Android Context. The Context is
 * resolved on each get(), and a null result throws an exception instead of being returned.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.melvobex.connect.device.verification.DeviceVerifier;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafetynetModule_ProvideDeviceVerifierFactory implements Provider<DeviceVerifier> {
  private final Provider<Context> contextProvider;

  public SafetynetModule_ProvideDeviceVerifierFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceVerifier get() {
    return provideDeviceVerifier(contextProvider.get());
  }

  public static SafetynetModule_ProvideDeviceVerifierFactory create(
      Provider<Context> contextProvider) {
    return new SafetynetModule_ProvideDeviceVerifierFactory(contextProvider);
  }

  /**
   * Static entry point that bypasses the provider, for callers that already hold a Context. The
   * same null check applies.
   */
  public static DeviceVerifier provideDeviceVerifier(Context context) {
    return Preconditions.checkNotNullFromProvides(SafetynetModule.INSTANCE.provideDeviceVerifier(context));
  }
}
