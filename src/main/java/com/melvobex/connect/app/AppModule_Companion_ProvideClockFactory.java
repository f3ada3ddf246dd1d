/*
 * Exposes the Clock binding as a Provider. create() returns one shared, lazily made factory, while
 * each get() calls AppModule.Companion.provideClock again and reads the default zone anew. A null
 * from the module throws rather than being returned.
 */
package com.melvobex.connect.app;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class AppModule_Companion_ProvideClockFactory implements Provider<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static AppModule_Companion_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideClock());
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideClockFactory INSTANCE = new AppModule_Companion_ProvideClockFactory();
  }
}
