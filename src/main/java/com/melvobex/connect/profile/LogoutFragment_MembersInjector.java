/*
 * Supplies a LogoutFragment with its bus, tracker, user manager and error handler. The constructor
 * or create stores four providers, and injectMembers pulls one value from each and writes it into
 * the fragment's fields. The bus is handed to the base-fragment helper, and the other three go
 * through the static setters here, which can also be called on their own to set a single field.
 */
package com.melvobex.connect.profile;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;
import com.melvobex.connect.user.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutFragment_MembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Parameter order matters: the public constructor and create take tracker before user manager
   * before error handler, so swapping two providers of distinct types fails to compile, but
   * reordering arguments at a call site must follow this order.
   */
  public LogoutFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Tracker> trackerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.trackerProvider = trackerProvider;
    this.userManagerProvider = userManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LogoutFragment> create(
      Provider<Bus> busProvider,
      Provider<Tracker> trackerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new LogoutFragment_MembersInjector(
        busProvider, trackerProvider, userManagerProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectTracker(LogoutFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Writes LogoutFragment.userManager directly, so that field cannot be private. Passing null
   * simply stores null.
   */
  public static void injectUserManager(
      LogoutFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectErrorHandler(
      LogoutFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
