/*
 * Wraps the Room database binding as a Provider that needs only a Context. get() resolves the
 * Context and calls AppModule.Companion.provideDatabase each time, so each call builds a new
 * database object on the "venue" file. Only the singleton scope keeps one. A null result throws.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.melvobex.connect.room.VenueDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideDatabaseFactory implements Provider<VenueDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_Companion_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VenueDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static AppModule_Companion_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_Companion_ProvideDatabaseFactory(contextProvider);
  }

  public static VenueDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDatabase(context));
  }
}
