/*
 * Exposes the Bus binding as a Provider. create() returns one shared factory, but each get() calls
 * AppModule.Companion.provideBus again and so builds a new MainThreadBus. The @Singleton scope on
 * the binding, not this factory, keeps one bus. A null result throws.
 */
package com.melvobex.connect.app;

import com.squareup.otto.Bus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideBusFactory implements Provider<Bus> {
  @Override
  public Bus get() {
    return provideBus();
  }

  public static AppModule_Companion_ProvideBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Bus provideBus() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideBus());
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideBusFactory INSTANCE = new AppModule_Companion_ProvideBusFactory();
  }
}
