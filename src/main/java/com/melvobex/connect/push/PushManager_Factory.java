package com.melvobex.connect.push;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.error.ErrorHandler;

import javax.inject.Provider;

/**
 * Builds a new PushManager on every get() from the four providers. create only stores them, so
 * nothing is resolved until get() runs.
 */
public final class PushManager_Factory implements Provider<PushManager> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Bus> busProvider;

  /**
   * Despite the name, this holds a Provider of TokenProvider. Its get() yields the TokenProvider
   * that is passed to PushManager.
   */
  private final Provider<TokenProvider> tokenProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PushManager_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<Bus> busProvider,
      Provider<TokenProvider> tokenProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.busProvider = busProvider;
    this.tokenProvider = tokenProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public PushManager get() {
    // The argument order must match the PushManager constructor: API service, bus, token provider,
    // error handler.
    return newInstance(
        apiServiceProvider.get(),
        busProvider.get(),
        tokenProvider.get(),
        errorHandlerProvider.get());
  }

  public static PushManager_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<Bus> busProvider,
      Provider<TokenProvider> tokenProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PushManager_Factory(
        apiServiceProvider, busProvider, tokenProvider, errorHandlerProvider);
  }

  public static PushManager newInstance(
      ApiService apiService, Bus bus, TokenProvider tokenProvider, ErrorHandler errorHandler) {
    return new PushManager(apiService, bus, tokenProvider, errorHandler);
  }
}
