/*
 * Provider of DeviceDetails; every get() constructs a new one.
 */
package com.melvobex.connect.util;

import javax.inject.Provider;

public final class DeviceDetails_Factory implements Provider<DeviceDetails> {
  @Override
  public DeviceDetails get() {
    return newInstance();
  }

  public static DeviceDetails_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceDetails newInstance() {
    return new DeviceDetails();
  }

  /**
   * Holder defers building the shared factory until create() first reads INSTANCE, and class
   * initialization runs that construction once.
   */
  private static final class InstanceHolder {
    private static final DeviceDetails_Factory INSTANCE = new DeviceDetails_Factory();
  }
}
