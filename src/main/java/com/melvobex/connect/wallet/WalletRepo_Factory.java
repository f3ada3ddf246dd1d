/*
 * Creates WalletRepo objects from a DiskCache, an ApiService and a Bus. get() asks each stored
 * provider for its value in that order and passes all three to the constructor through
 * newInstance, so every get() yields a new WalletRepo.
 */
package com.melvobex.connect.wallet;

import com.squareup.otto.Bus;
import com.melvobex.connect.api.ApiService;
import com.melvobex.connect.cache.DiskCache;

import javax.inject.Provider;

public final class WalletRepo_Factory implements Provider<WalletRepo> {
  private final Provider<DiskCache> diskCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Bus> busProvider;

  public WalletRepo_Factory(Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider, Provider<Bus> busProvider) {
    this.diskCacheProvider = diskCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.busProvider = busProvider;
  }

  @Override
  public WalletRepo get() {
    return newInstance(diskCacheProvider.get(), apiServiceProvider.get(), busProvider.get());
  }

  public static WalletRepo_Factory create(Provider<DiskCache> diskCacheProvider,
      Provider<ApiService> apiServiceProvider, Provider<Bus> busProvider) {
    return new WalletRepo_Factory(diskCacheProvider, apiServiceProvider, busProvider);
  }

  /**
   * Static entry for callers that already hold the three collaborators; argument order matches the
   * WalletRepo constructor.
   */
  public static WalletRepo newInstance(DiskCache diskCache, ApiService apiService, Bus bus) {
    return new WalletRepo(diskCache, apiService, bus);
  }
}
