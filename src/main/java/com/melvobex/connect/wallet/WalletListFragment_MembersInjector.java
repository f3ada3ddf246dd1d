/*
 * Injects the five dependencies a WalletListFragment receives: Bus, WalletRepo, ErrorHandler,
 * Tracker and Formatter. The constructor stores one provider per dependency. injectMembers pulls a
 * value from each and sets it, routing the Bus through BaseFragment_MembersInjector.injectBus and
 * the other four through static helpers in this class.
 */
package com.melvobex.connect.wallet;

import com.squareup.otto.Bus;
import com.melvobex.connect.error.ErrorHandler;
import com.melvobex.connect.tracking.Tracker;
import com.melvobex.connect.ui.BaseFragment_MembersInjector;
import com.melvobex.connect.util.Formatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletListFragment_MembersInjector implements MembersInjector<WalletListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<WalletRepo> walletRepoProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Formatter> formatterProvider;

  public WalletListFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<WalletRepo> walletRepoProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Tracker> trackerProvider,
      Provider<Formatter> formatterProvider) {
    this.busProvider = busProvider;
    this.walletRepoProvider = walletRepoProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.trackerProvider = trackerProvider;
    this.formatterProvider = formatterProvider;
  }

  /**
   * Argument order must match the constructor; each parameter has a distinct type, so a mismatch
   * fails to compile.
   */
  public static MembersInjector<WalletListFragment> create(
      Provider<Bus> busProvider,
      Provider<WalletRepo> walletRepoProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Tracker> trackerProvider,
      Provider<Formatter> formatterProvider) {
    return new WalletListFragment_MembersInjector(busProvider, walletRepoProvider, errorHandlerProvider, trackerProvider, formatterProvider);
  }

  /**
   * Each call fetches fresh values from all five providers in field order, so whether the fragment
   * shares a WalletRepo with other objects depends on how walletRepoProvider is scoped.
   */
  @Override
  public void injectMembers(WalletListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectWalletRepo(instance, walletRepoProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectFormatter(instance, formatterProvider.get());
  }

  /**
   * Direct assignment requires walletRepo and the other injected fields to be non-private within
   * this package.
   */
  public static void injectWalletRepo(WalletListFragment instance, WalletRepo walletRepo) {
    instance.walletRepo = walletRepo;
  }

  public static void injectErrorHandler(
      WalletListFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectTracker(WalletListFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * A null formatter passes straight through; nothing here checks the value.
   */
  public static void injectFormatter(WalletListFragment instance, Formatter formatter) {
    instance.formatter = formatter;
  }
}
