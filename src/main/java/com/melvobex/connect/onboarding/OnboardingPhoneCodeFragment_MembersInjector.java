/*
 * Injects an OnboardingPhoneCodeFragment: the bus goes through the base fragment's injector, then
 * the default credentials and the error handler are set from their providers. Each injectMembers
 * call resolves all three providers in that order and assigns the results to the fragment's
 * fields.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.onboarding.model.DefaultCredentials;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingPhoneCodeFragment_MembersInjector implements MembersInjector<OnboardingPhoneCodeFragment> {
  /**
   * The three providers are fixed at construction and read only inside injectMembers.
   */
  private final Provider<Bus> busProvider;

  private final Provider<DefaultCredentials> defaultCredentialsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public OnboardingPhoneCodeFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.defaultCredentialsProvider = defaultCredentialsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<OnboardingPhoneCodeFragment> create(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new OnboardingPhoneCodeFragment_MembersInjector(busProvider, defaultCredentialsProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(OnboardingPhoneCodeFragment instance) {
    // The inherited field comes first, then the fields declared on the fragment itself.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectDefaultCredentials(instance, defaultCredentialsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Static setter, usable on its own to place a given DefaultCredentials into an existing
   * fragment.
   */
  public static void injectDefaultCredentials(OnboardingPhoneCodeFragment instance, DefaultCredentials defaultCredentials) {
    instance.defaultCredentials = defaultCredentials;
  }

  public static void injectErrorHandler(OnboardingPhoneCodeFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
