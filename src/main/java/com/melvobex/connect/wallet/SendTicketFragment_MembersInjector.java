/*
 * Injects a SendTicketFragment's Bus, DefaultCredentials and ErrorHandler. injectMembers first
 * passes the Bus to BaseFragment_MembersInjector.injectBus, then sets the two fields declared on
 * this fragment through its own static helpers. The static create() builds an injector from three
 * providers.
 */
package com.melvobex.connect.wallet;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.onboarding.model.DefaultCredentials;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendTicketFragment_MembersInjector implements MembersInjector<SendTicketFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<DefaultCredentials> defaultCredentialsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SendTicketFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.defaultCredentialsProvider = defaultCredentialsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<SendTicketFragment> create(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SendTicketFragment_MembersInjector(busProvider, defaultCredentialsProvider, errorHandlerProvider);
  }

  /**
   * The Bus goes in before the fragment's own fields. Each value is fetched from its provider anew
   * on every call, so provider scoping decides whether objects are shared.
   */
  @Override
  public void injectMembers(SendTicketFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectDefaultCredentials(instance, defaultCredentialsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Assigns the field directly, so defaultCredentials must be non-private and reachable from this
   * package.
   */
  public static void injectDefaultCredentials(
      SendTicketFragment instance, DefaultCredentials defaultCredentials) {
    instance.defaultCredentials = defaultCredentials;
  }

  public static void injectErrorHandler(
      SendTicketFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
