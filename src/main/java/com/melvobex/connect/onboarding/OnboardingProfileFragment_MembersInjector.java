/*
 * Injects an OnboardingProfileFragment's bus, through the base fragment's injector, and its error
 * handler. The two providers are stored at construction; each injectMembers call resolves both and
 * assigns the results, bus first.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingProfileFragment_MembersInjector implements MembersInjector<OnboardingProfileFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public OnboardingProfileFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<OnboardingProfileFragment> create(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new OnboardingProfileFragment_MembersInjector(busProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(OnboardingProfileFragment instance) {
    // The base fragment's injector owns the bus field, so only the error handler is set by this
    // class's own code.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectErrorHandler(OnboardingProfileFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
