/*
 * Fills an OnboardingResetPhoneFragment's bus and error handler from two stored providers.
 * injectMembers hands the bus to the base fragment's injector, then resolves the error handler and
 * assigns it, fetching new values on every call.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingResetPhoneFragment_MembersInjector implements MembersInjector<OnboardingResetPhoneFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public OnboardingResetPhoneFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<OnboardingResetPhoneFragment> create(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new OnboardingResetPhoneFragment_MembersInjector(busProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(OnboardingResetPhoneFragment instance) {
    // Superclass field first, then the fragment's own field, keeping the same order as the other
    // onboarding injectors.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectErrorHandler(OnboardingResetPhoneFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
