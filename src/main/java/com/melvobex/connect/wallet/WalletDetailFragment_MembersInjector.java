/*
 * Injects a WalletDetailFragment's Bus, Tracker and ErrorHandler. Providers are held from
 * construction, and injectMembers pulls one value from each. It delegates the Bus to
 * BaseFragment_MembersInjector.injectBus and writes Tracker and ErrorHandler through static
 * helpers that may also be used alone.
 */
package com.melvobex.connect.wallet;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletDetailFragment_MembersInjector implements MembersInjector<WalletDetailFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public WalletDetailFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Tracker> trackerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.busProvider = busProvider;
    this.trackerProvider = trackerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<WalletDetailFragment> create(
      Provider<Bus> busProvider,
      Provider<Tracker> trackerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new WalletDetailFragment_MembersInjector(busProvider, trackerProvider, errorHandlerProvider);
  }

  /**
   * Order is Bus, Tracker, ErrorHandler. If a provider throws, fields set before it stay set and
   * later ones are left untouched.
   */
  @Override
  public void injectMembers(WalletDetailFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the tracker field directly, so it must be non-private for this package-level access.
   */
  public static void injectTracker(WalletDetailFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectErrorHandler(
      WalletDetailFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
