/*
 * Builds HistoryRepo objects on demand. The factory holds providers for the disk cache, API
 * service, error handler and bus. get() pulls one value from each and passes them to newInstance,
 * which calls the HistoryRepo constructor with them in that order. create and the constructor are
 * equivalent ways to build the factory.
 */
package com.melvobex.connect.profile.history;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.cache.DiskCache;
import com.melvobex.connect.error.ErrorHandler;

import javax.inject.Provider;

public final class HistoryRepo_Factory implements Provider<HistoryRepo> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Bus> busProvider;

  public HistoryRepo_Factory(
      Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Bus> busProvider) {
    this.diskCacheProvider = diskCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public HistoryRepo get() {
    return newInstance(
        diskCacheProvider.get(),
        apiServiceProvider.get(),
        errorHandlerProvider.get(),
        busProvider.get());
  }

  public static HistoryRepo_Factory create(
      Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Bus> busProvider) {
    return new HistoryRepo_Factory(
        diskCacheProvider, apiServiceProvider, errorHandlerProvider, busProvider);
  }

  /**
   * Takes ready-made values instead of providers, so callers that already hold the four
   * dependencies can build a HistoryRepo without a factory. The argument order must match the
   * HistoryRepo constructor.
   */
  public static HistoryRepo newInstance(
      DiskCache diskCache, ApiService apiService, ErrorHandler errorHandler, Bus bus) {
    return new HistoryRepo(diskCache, apiService, errorHandler, bus);
  }
}
