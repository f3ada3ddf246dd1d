/*
 * Creates MessageRepo objects by taking a Context, Moshi, ApiService, DiskCache and Bus from five
 * providers, in that order, and handing them to the MessageRepo constructor. Nothing is cached, so
 * each get call returns a new repository.
 */
package com.melvobex.connect.message;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.cache.DiskCache;

import javax.inject.Provider;

public final class MessageRepo_Factory implements Provider<MessageRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<Bus> busProvider;

  public MessageRepo_Factory(Provider<Context> contextProvider, Provider<Moshi> moshiProvider,
      Provider<ApiService> apiProvider, Provider<DiskCache> diskCacheProvider,
      Provider<Bus> busProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.apiProvider = apiProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.busProvider = busProvider;
  }

  @Override
  public MessageRepo get() {
    // All five providers are asked on every call, and an exception from any of them propagates
    // before MessageRepo is built.
    return newInstance(contextProvider.get(), moshiProvider.get(), apiProvider.get(), diskCacheProvider.get(), busProvider.get());
  }

  /**
   * Equivalent to the public constructor; it only wraps it, so either can be used to obtain the
   * factory.
   */
  public static MessageRepo_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<ApiService> apiProvider,
      Provider<DiskCache> diskCacheProvider, Provider<Bus> busProvider) {
    return new MessageRepo_Factory(contextProvider, moshiProvider, apiProvider, diskCacheProvider, busProvider);
  }

  /**
   * Builds a MessageRepo directly from ready dependencies, bypassing the providers.
   */
  public static MessageRepo newInstance(Context context, Moshi moshi, ApiService api,
      DiskCache diskCache, Bus bus) {
    return new MessageRepo(context, moshi, api, diskCache, bus);
  }
}
