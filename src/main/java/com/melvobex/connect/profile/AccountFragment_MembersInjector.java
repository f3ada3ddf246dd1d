/*
 * Fills in an AccountFragment's dependencies. The injector keeps one provider per dependency, and
 * each injectMembers call takes a value from every provider and writes it into the fragment. The
 * bus goes through the shared base-fragment helper, and the error handler and tracker go through
 * the static setters below.
 */
package com.melvobex.connect.profile;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector
    implements MembersInjector<AccountFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Tracker> trackerProvider;

  public AccountFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<Tracker> trackerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<Tracker> trackerProvider) {
    return new AccountFragment_MembersInjector(busProvider, errorHandlerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Assigns the field directly, so AccountFragment.errorHandler must stay visible within this
   * package or this line will not compile.
   */
  public static void injectErrorHandler(AccountFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectTracker(AccountFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
