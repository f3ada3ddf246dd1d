/*
 * Builds SecureStore objects from a DiskCache, either through get(), which asks the stored
 * provider for a DiskCache on each call, or through newInstance when the caller already holds one.
 */
package com.melvobex.connect.security;

import com.melvobex.connect.cache.DiskCache;

import javax.inject.Provider;

public final class SecureStore_Factory implements Provider<SecureStore> {
  private final Provider<DiskCache> diskCacheProvider;

  public SecureStore_Factory(Provider<DiskCache> diskCacheProvider) {
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public SecureStore get() {
    return newInstance(diskCacheProvider.get());
  }

  public static SecureStore_Factory create(Provider<DiskCache> diskCacheProvider) {
    return new SecureStore_Factory(diskCacheProvider);
  }

  public static SecureStore newInstance(DiskCache diskCache) {
    return new SecureStore(diskCache);
  }
}
