/*
 * Exposes FirebaseModule's push-token binding as a Provider. create() returns one shared, lazily
 * made factory. Each get() asks the module again, so every call yields a new
 * FirebaseTokenProvider. A null result throws.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.push.TokenProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideTokenProviderFactory implements Provider<TokenProvider> {
  @Override
  public TokenProvider get() {
    return provideTokenProvider();
  }

  public static FirebaseModule_ProvideTokenProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TokenProvider provideTokenProvider() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideTokenProvider());
  }

  private static final class InstanceHolder {
    private static final FirebaseModule_ProvideTokenProviderFactory INSTANCE = new FirebaseModule_ProvideTokenProviderFactory();
  }
}
