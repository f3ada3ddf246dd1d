/*
 * Fills the bus, appState, errorHandler and fragmentLifecycleCallbacks fields of a MainActivity
 * from four providers. The bus field is set through BaseActivity_MembersInjector.injectBus, which
 * compiles only because MainActivity is a BaseActivity subtype. The other three fields are set
 * through this class's own static methods. injectMembers resolves the providers in constructor
 * order and assigns each result immediately.
 */
package com.melvobex.connect.ui;

import com.squareup.otto.Bus;
import com.melvobex.connect.app.AppState;
import com.melvobex.connect.error.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<VenueFragmentLifecycleCallbacks> fragmentLifecycleCallbacksProvider;

  public MainActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<AppState> appStateProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<VenueFragmentLifecycleCallbacks> fragmentLifecycleCallbacksProvider) {
    this.busProvider = busProvider;
    this.appStateProvider = appStateProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.fragmentLifecycleCallbacksProvider = fragmentLifecycleCallbacksProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Bus> busProvider,
      Provider<AppState> appStateProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<VenueFragmentLifecycleCallbacks> fragmentLifecycleCallbacksProvider) {
    return new MainActivity_MembersInjector(
        busProvider, appStateProvider, errorHandlerProvider, fragmentLifecycleCallbacksProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The inherited bus goes first, through the parent's injector rather than a separate
    // assignment here, so a change to how BaseActivity receives its Bus carries over; if any
    // provider throws, the fields after it stay untouched.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectFragmentLifecycleCallbacks(instance, fragmentLifecycleCallbacksProvider.get());
  }

  public static void injectAppState(MainActivity instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectErrorHandler(MainActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  /**
   * Only stores the reference; nothing here registers the callbacks anywhere.
   */
  public static void injectFragmentLifecycleCallbacks(
      MainActivity instance, VenueFragmentLifecycleCallbacks fragmentLifecycleCallbacks) {
    instance.fragmentLifecycleCallbacks = fragmentLifecycleCallbacks;
  }
}
