/*
 * Produces PushManager instances from four providers: API service, bus, token provider and error
 * handler. get() draws one value from each and forwards them through newInstance into the
 * PushManager constructor. The static create mirrors the constructor so callers can obtain the
 * factory without naming the class's constructor.
 */
package com.melvobex.connect.push;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.error.ErrorHandler;

import javax.inject.Provider;

public final class PushManager_Factory implements Provider<PushManager> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Bus> busProvider;

  /**
   * Supplies the TokenProvider dependency itself; the field name just pairs that type with the
   * Provider wrapper.
   */
  private final Provider<TokenProvider> tokenProviderProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PushManager_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<Bus> busProvider,
      Provider<TokenProvider> tokenProviderProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.busProvider = busProvider;
    this.tokenProviderProvider = tokenProviderProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public PushManager get() {
    return newInstance(
        apiServiceProvider.get(),
        busProvider.get(),
        tokenProviderProvider.get(),
        errorHandlerProvider.get());
  }

  public static PushManager_Factory create(
      Provider<ApiService> apiServiceProvider,
      Provider<Bus> busProvider,
      Provider<TokenProvider> tokenProviderProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PushManager_Factory(
        apiServiceProvider, busProvider, tokenProviderProvider, errorHandlerProvider);
  }

  /**
   * Argument order matches the PushManager constructor: apiService, bus, tokenProvider,
   * errorHandler.
   */
  public static PushManager newInstance(
      ApiService apiService, Bus bus, TokenProvider tokenProvider, ErrorHandler errorHandler) {
    return new PushManager(apiService, bus, tokenProvider, errorHandler);
  }
}
