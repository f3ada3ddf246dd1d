/*
 * Fills the injectable fields of an EventInfoFragment for Dagger's MembersInjector contract.
 * injectMembers asks each stored provider for a value, hands the Bus to
 * BaseFragment_MembersInjector.injectBus and assigns the ErrorHandler through injectErrorHandler.
 * Providers are queried on every call, so whether instances are shared depends on the providers
 * given to create().
 */
package com.melvobex.connect.wallet;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventInfoFragment_MembersInjector implements MembersInjector<EventInfoFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public EventInfoFragment_MembersInjector(
      Provider<Bus> busProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<EventInfoFragment> create(
      Provider<Bus> busProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new EventInfoFragment_MembersInjector(busProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(EventInfoFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field directly, so errorHandler must be non-private within this package.
   */
  public static void injectErrorHandler(
      EventInfoFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
