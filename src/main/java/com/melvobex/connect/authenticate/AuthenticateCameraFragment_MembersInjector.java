/*
 * Fills the injectable fields of an AuthenticateCameraFragment from three providers. The bus is
 * handed to the base fragment's injector, and the api service and error handler are written
 * straight into the fragment's own fields. The providers are held for the injector's whole life
 * and are asked for a value again on every injectMembers call.
 */
package com.melvobex.connect.authenticate;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticateCameraFragment_MembersInjector implements MembersInjector<AuthenticateCameraFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public AuthenticateCameraFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ApiService> apiServiceProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<AuthenticateCameraFragment> create(Provider<Bus> busProvider,
      Provider<ApiService> apiServiceProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new AuthenticateCameraFragment_MembersInjector(busProvider, apiServiceProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(AuthenticateCameraFragment instance) {
    // The inherited bus field is filled by the base fragment's injector, not here, and before the
    // fragment's own two fields.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Static, so a caller that already holds an ApiService can set this one field without a
   * provider; the field is assigned directly, so it must stay visible to this package.
   */
  public static void injectApiService(AuthenticateCameraFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectErrorHandler(AuthenticateCameraFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
