/*
 * Wraps the disk-cache binding as a Provider built from a Context and a Moshi. get() resolves both
 * at call time and passes them to AppModule.Companion.provideDiskCache, which builds a
 * PreferencesDiskCache named "connect_cache". Each call makes a new cache object, so sharing one
 * relies on the singleton scope. The Moshi provider should give the graph's one Moshi so cached
 * data uses the same type labels. A null result throws.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.melvobex.connect.cache.DiskCache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideDiskCacheFactory implements Provider<DiskCache> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_Companion_ProvideDiskCacheFactory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public DiskCache get() {
    return provideDiskCache(contextProvider.get(), moshiProvider.get());
  }

  public static AppModule_Companion_ProvideDiskCacheFactory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new AppModule_Companion_ProvideDiskCacheFactory(contextProvider, moshiProvider);
  }

  public static DiskCache provideDiskCache(Context context, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDiskCache(context, moshi));
  }
}
