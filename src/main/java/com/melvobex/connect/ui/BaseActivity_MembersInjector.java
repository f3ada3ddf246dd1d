/*
 * Sets the bus field of a BaseActivity from a Bus provider, resolving the provider once per
 * injectMembers call.
 */
package com.melvobex.connect.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Bus> busProvider;

  public BaseActivity_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Bus> busProvider) {
    return new BaseActivity_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectBus(instance, busProvider.get());
  }

  /**
   * Static so that injectors for subtypes, such as MainActivity_MembersInjector, can set the
   * inherited bus field directly.
   */
  public static void injectBus(BaseActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
