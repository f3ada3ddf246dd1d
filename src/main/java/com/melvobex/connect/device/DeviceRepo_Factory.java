/*
 * Supplies DeviceRepo instances by taking a disk cache, API service, error handler and bus from
 * their providers and passing them to the DeviceRepo constructor. It keeps no instance of its own,
 * so each get call builds a new repository.
 */
package com.melvobex.connect.device;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.cache.DiskCache;
import com.melvobex.connect.error.ErrorHandler;

import javax.inject.Provider;

public final class DeviceRepo_Factory implements Provider<DeviceRepo> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Bus> busProvider;

  public DeviceRepo_Factory(Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<Bus> busProvider) {
    this.diskCacheProvider = diskCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public DeviceRepo get() {
    // Each get call reads all four providers again, in constructor-argument order; an exception
    // from any provider stops construction before DeviceRepo is created.
    return newInstance(diskCacheProvider.get(), apiServiceProvider.get(), errorHandlerProvider.get(), busProvider.get());
  }

  public static DeviceRepo_Factory create(Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<Bus> busProvider) {
    return new DeviceRepo_Factory(diskCacheProvider, apiServiceProvider, errorHandlerProvider, busProvider);
  }

  /**
   * Lets callers that already hold the four values build a DeviceRepo without going through
   * providers.
   */
  public static DeviceRepo newInstance(DiskCache diskCache, ApiService apiService,
      ErrorHandler errorHandler, Bus bus) {
    return new DeviceRepo(diskCache, apiService, errorHandler, bus);
  }
}
