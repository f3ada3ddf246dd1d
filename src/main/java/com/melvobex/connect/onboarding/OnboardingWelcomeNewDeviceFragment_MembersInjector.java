/*
 * Injects the bus and error handler into an OnboardingWelcomeNewDeviceFragment. create() or the
 * constructor keeps both providers; injectMembers resolves the bus for the base fragment's
 * injector first, then the error handler, which it assigns directly to the fragment's field.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingWelcomeNewDeviceFragment_MembersInjector implements MembersInjector<OnboardingWelcomeNewDeviceFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public OnboardingWelcomeNewDeviceFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<OnboardingWelcomeNewDeviceFragment> create(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new OnboardingWelcomeNewDeviceFragment_MembersInjector(busProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(OnboardingWelcomeNewDeviceFragment instance) {
    // The bus is an inherited field, so it is set through the base fragment's injector rather than
    // here.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectErrorHandler(OnboardingWelcomeNewDeviceFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
