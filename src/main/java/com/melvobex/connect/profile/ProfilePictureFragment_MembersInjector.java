/*
 * Injects a ProfilePictureFragment with a bus, error handler and tracker. Construction stores one
 * provider per dependency. Each injectMembers call then takes a value from each provider in turn,
 * bus first via the base-fragment helper, then the error handler and tracker through the static
 * assignments below.
 */
package com.melvobex.connect.profile;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePictureFragment_MembersInjector
    implements MembersInjector<ProfilePictureFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Tracker> trackerProvider;

  public ProfilePictureFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<Tracker> trackerProvider) {
    this.busProvider = busProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ProfilePictureFragment> create(Provider<Bus> busProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<Tracker> trackerProvider) {
    return new ProfilePictureFragment_MembersInjector(busProvider, errorHandlerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ProfilePictureFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Direct field write, so ProfilePictureFragment.errorHandler must remain accessible from this
   * package.
   */
  public static void injectErrorHandler(ProfilePictureFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectTracker(ProfilePictureFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
