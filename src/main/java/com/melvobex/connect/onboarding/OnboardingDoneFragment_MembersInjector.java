/*
 * Populates an OnboardingDoneFragment's injected fields: the bus, set through the base fragment's
 * injector, then its error handler and user manager. Providers are held from construction, and
 * each injectMembers call reads a fresh value from each one before assigning it.
 */
package com.melvobex.connect.onboarding;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.user.UserManager;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingDoneFragment_MembersInjector implements MembersInjector<OnboardingDoneFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<UserManager> userManagerProvider;

  public OnboardingDoneFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<UserManager> userManagerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<OnboardingDoneFragment> create(
      Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<UserManager> userManagerProvider) {
    return new OnboardingDoneFragment_MembersInjector(busProvider, errorHandlerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingDoneFragment instance) {
    // The inherited bus field is set before the fragment's own fields, so superclass members are
    // always filled first.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Static so a caller can set the field directly on an instance, without going through the stored
   * providers.
   */
  public static void injectErrorHandler(OnboardingDoneFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectUserManager(OnboardingDoneFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
