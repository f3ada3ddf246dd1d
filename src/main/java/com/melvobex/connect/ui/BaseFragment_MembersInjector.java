/*
 * Sets the bus field of a BaseFragment from a Bus provider; injectMembers resolves the provider
 * once per call and passes the result to injectBus.
 */
package com.melvobex.connect.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Bus> busProvider;

  public BaseFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Bus> busProvider) {
    return new BaseFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectBus(instance, busProvider.get());
  }

  /**
   * Direct assignment with no null check; the field must be reachable from this package, and a
   * second call simply overwrites it.
   */
  public static void injectBus(BaseFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
