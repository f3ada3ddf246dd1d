/*
 * Gives a ProfileFragment its two dependencies. injectMembers takes one bus and one tracker from
 * the stored providers, passes the bus to the base-fragment helper and assigns the tracker through
 * injectTracker.
 */
package com.melvobex.connect.profile;

import com.squareup.otto.Bus;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Tracker> trackerProvider;

  public ProfileFragment_MembersInjector(Provider<Bus> busProvider, Provider<Tracker> trackerProvider) {
    this.busProvider = busProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<Bus> busProvider, Provider<Tracker> trackerProvider) {
    return new ProfileFragment_MembersInjector(busProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The bus goes through BaseFragment's injector rather than a setter here, so the field it
    // fills belongs to the base class code.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Static, so a caller can set the tracker without building this injector or its providers.
   */
  public static void injectTracker(ProfileFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
