/*
 * Wraps the Formatter binding as a Provider that needs a Context. get() resolves the Context and
 * calls AppModule.Companion.provideFormatter, so every call builds a new Formatter; one shared
 * instance comes from the singleton scope. A null result throws.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.melvobex.connect.util.Formatter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideFormatterFactory implements Provider<Formatter> {
  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideFormatterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Formatter get() {
    return provideFormatter(contextProvider.get());
  }

  public static AppModule_Companion_ProvideFormatterFactory create(Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideFormatterFactory(contextProvider);
  }

  public static Formatter provideFormatter(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFormatter(context));
  }
}
