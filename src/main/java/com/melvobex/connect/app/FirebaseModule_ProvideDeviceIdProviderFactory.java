/*
 * Exposes FirebaseModule's device-id binding as a Provider. create() always returns one shared
 * factory made lazily by the holder class. Each get() calls the module again and returns a new
 * FirebaseDeviceIdProvider. A null result throws rather than being handed on.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.security.DeviceIdProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideDeviceIdProviderFactory implements Provider<DeviceIdProvider> {
  @Override
  public DeviceIdProvider get() {
    return provideDeviceIdProvider();
  }

  public static FirebaseModule_ProvideDeviceIdProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceIdProvider provideDeviceIdProvider() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideDeviceIdProvider());
  }

  private static final class InstanceHolder {
    private static final FirebaseModule_ProvideDeviceIdProviderFactory INSTANCE = new FirebaseModule_ProvideDeviceIdProviderFactory();
  }
}
