/*
 * Injects a TicketInfoFragment. injectMembers reads a Bus and an ErrorHandler from the providers
 * given to create() or the constructor. It passes the Bus to
 * BaseFragment_MembersInjector.injectBus and stores the ErrorHandler through injectErrorHandler.
 */
package com.melvobex.connect.wallet;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketInfoFragment_MembersInjector implements MembersInjector<TicketInfoFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public TicketInfoFragment_MembersInjector(
      Provider<Bus> busProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<TicketInfoFragment> create(
      Provider<Bus> busProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new TicketInfoFragment_MembersInjector(busProvider, errorHandlerProvider);
  }

  /**
   * Bus first, then ErrorHandler; a provider's get() is called on each invocation and is not
   * cached here.
   */
  @Override
  public void injectMembers(TicketInfoFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Plain field write, so errorHandler must be visible inside this package.
   */
  public static void injectErrorHandler(
      TicketInfoFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
