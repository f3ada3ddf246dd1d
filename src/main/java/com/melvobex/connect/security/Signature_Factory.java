/*
 * Builds Signature objects from a SecureStore, a threetenbp Clock and a DeviceIdProvider. create
 * wraps three providers, get() resolves them, and newInstance calls the Signature constructor with
 * the resolved values.
 */
package com.melvobex.connect.security;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class Signature_Factory implements Provider<Signature> {
  private final Provider<SecureStore> secureStoreProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  public Signature_Factory(
      Provider<SecureStore> secureStoreProvider,
      Provider<Clock> clockProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider) {
    this.secureStoreProvider = secureStoreProvider;
    this.clockProvider = clockProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
  }

  @Override
  public Signature get() {
    // Each call resolves all three providers afresh, in the order store, clock, device id, and
    // returns a new Signature; a null from any provider is passed on unchecked.
    return newInstance(secureStoreProvider.get(), clockProvider.get(), deviceIdProviderProvider.get());
  }

  public static Signature_Factory create(
      Provider<SecureStore> secureStoreProvider,
      Provider<Clock> clockProvider,
      Provider<DeviceIdProvider> deviceIdProviderProvider) {
    return new Signature_Factory(secureStoreProvider, clockProvider, deviceIdProviderProvider);
  }

  public static Signature newInstance(
      SecureStore secureStore, Clock clock, DeviceIdProvider deviceIdProvider) {
    return new Signature(secureStore, clock, deviceIdProvider);
  }
}
