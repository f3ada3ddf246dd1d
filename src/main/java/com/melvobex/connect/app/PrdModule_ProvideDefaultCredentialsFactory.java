/*
 * Supplies PrdModule's DefaultCredentials to the Dagger graph and rejects a null result. create()
 * hands out one shared factory because this factory holds no inputs.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.onboarding.model.DefaultCredentials;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrdModule_ProvideDefaultCredentialsFactory implements Provider<DefaultCredentials> {
  @Override
  public DefaultCredentials get() {
    return provideDefaultCredentials();
  }

  public static PrdModule_ProvideDefaultCredentialsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers can skip the factory. If the module yields null, Dagger's check throws
   * instead of returning it.
   */
  public static DefaultCredentials provideDefaultCredentials() {
    return Preconditions.checkNotNullFromProvides(PrdModule.INSTANCE.provideDefaultCredentials());
  }

  private static final class InstanceHolder {
    private static final PrdModule_ProvideDefaultCredentialsFactory INSTANCE = new PrdModule_ProvideDefaultCredentialsFactory();
  }
}
