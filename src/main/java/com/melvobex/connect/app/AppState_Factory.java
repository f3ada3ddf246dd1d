/*
 * Builds AppState from the Bus provider. The bus is fetched at each get(), so each call makes a
 * new AppState with its own state flow. A single shared app state relies on the binding's scope.
 */
package com.melvobex.connect.app;

import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class AppState_Factory implements Provider<AppState> {
  private final Provider<Bus> busProvider;

  public AppState_Factory(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public AppState get() {
    return newInstance(busProvider.get());
  }

  public static AppState_Factory create(Provider<Bus> busProvider) {
    return new AppState_Factory(busProvider);
  }

  public static AppState newInstance(Bus bus) {
    return new AppState(bus);
  }
}
