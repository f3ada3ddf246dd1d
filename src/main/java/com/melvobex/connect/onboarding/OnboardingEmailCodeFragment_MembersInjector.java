/*
 * Sets the injected fields of an OnboardingEmailCodeFragment from three providers: the bus through
 * the base fragment's injector, then the default credentials and the error handler. injectMembers
 * reads each provider at call time, so a repeated injection gets whatever those providers return
 * then.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.onboarding.model.DefaultCredentials;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingEmailCodeFragment_MembersInjector implements MembersInjector<OnboardingEmailCodeFragment> {
  /**
   * Providers are stored rather than values, so nothing is obtained until injectMembers runs.
   */
  private final Provider<Bus> busProvider;

  private final Provider<DefaultCredentials> defaultCredentialsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public OnboardingEmailCodeFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.defaultCredentialsProvider = defaultCredentialsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<OnboardingEmailCodeFragment> create(
      Provider<Bus> busProvider,
      Provider<DefaultCredentials> defaultCredentialsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new OnboardingEmailCodeFragment_MembersInjector(busProvider, defaultCredentialsProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(OnboardingEmailCodeFragment instance) {
    // The inherited bus is assigned first; the fragment's own fields follow in declaration order.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectDefaultCredentials(instance, defaultCredentialsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * DefaultCredentials comes from whichever module the component uses, such as the shared instance
   * that PrdModule provides.
   */
  public static void injectDefaultCredentials(OnboardingEmailCodeFragment instance, DefaultCredentials defaultCredentials) {
    instance.defaultCredentials = defaultCredentials;
  }

  public static void injectErrorHandler(OnboardingEmailCodeFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
