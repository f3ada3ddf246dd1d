/*
 * Wraps the tracker binding as a Provider that needs a Context, the Room database and the bus.
 * get() resolves all three at call time, in that order, and passes them to
 * AppModule.Companion.provideTracker, which builds a RoomTracker. Each call makes a new tracker,
 * so one shared tracker relies on the singleton scope. Sharing the database and bus with the rest
 * of the app likewise relies on their providers being scoped. A null result throws.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.squareup.otto.Bus;
import com.melvobex.connect.room.VenueDatabase;
import com.melvobex.connect.tracking.Tracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideTrackerFactory implements Provider<Tracker> {
  private final Provider<Context> contextProvider;

  private final Provider<VenueDatabase> dbProvider;

  private final Provider<Bus> busProvider;

  public AppModule_Companion_ProvideTrackerFactory(Provider<Context> contextProvider,
      Provider<VenueDatabase> dbProvider,
      Provider<Bus> busProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.busProvider = busProvider;
  }

  @Override
  public Tracker get() {
    return provideTracker(contextProvider.get(), dbProvider.get(), busProvider.get());
  }

  public static AppModule_Companion_ProvideTrackerFactory create(Provider<Context> contextProvider,
      Provider<VenueDatabase> dbProvider,
      Provider<Bus> busProvider) {
    return new AppModule_Companion_ProvideTrackerFactory(contextProvider, dbProvider, busProvider);
  }

  public static Tracker provideTracker(Context context, VenueDatabase db, Bus bus) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTracker(context, db, bus));
  }
}
