/*
 * Exposes AndroidModule's device-name binding as a Provider. create() always returns the one
 * shared factory. Each get() calls the module again, so each call returns a new
 * AndroidDeviceNameProvider. A null from the module throws instead of being returned.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.device.DeviceNameProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideDeviceNameProviderFactory implements Provider<DeviceNameProvider> {
  @Override
  public DeviceNameProvider get() {
    return provideDeviceNameProvider();
  }

  public static AndroidModule_ProvideDeviceNameProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceNameProvider provideDeviceNameProvider() {
    return Preconditions.checkNotNullFromProvides(AndroidModule.INSTANCE.provideDeviceNameProvider());
  }

  /**
   * The holder class is loaded on the first create() call, which makes the single factory lazily
   * and without locking.
   */
  private static final class InstanceHolder {
    private static final AndroidModule_ProvideDeviceNameProviderFactory INSTANCE = new AndroidModule_ProvideDeviceNameProviderFactory();
  }
}
