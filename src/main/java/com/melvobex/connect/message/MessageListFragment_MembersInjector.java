/*
 * Injects a MessageListFragment's bus and error handler. The bus goes through the base fragment's
 * injector, and the error handler is set by direct field assignment. Each injectMembers call takes
 * new values from both providers.
 */
package com.melvobex.connect.message;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListFragment_MembersInjector implements MembersInjector<MessageListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public MessageListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<MessageListFragment> create(Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new MessageListFragment_MembersInjector(busProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(MessageListFragment instance) {
    // The inherited bus field is filled by the base fragment's injector, before the error handler.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Static, so the error handler can be set on its own without a provider.
   */
  public static void injectErrorHandler(MessageListFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
