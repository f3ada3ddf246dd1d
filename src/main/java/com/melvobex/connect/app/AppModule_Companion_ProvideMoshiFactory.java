/*
 * Exposes the Moshi binding as a Provider. create() returns one shared factory, but each get()
 * runs AppModule.Companion.provideMoshi again and builds a fresh Moshi with all its adapters. Only
 * the singleton scope keeps one. A null result throws.
 */
package com.melvobex.connect.app;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideMoshiFactory implements Provider<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static AppModule_Companion_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideMoshi());
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideMoshiFactory INSTANCE = new AppModule_Companion_ProvideMoshiFactory();
  }
}
