/*
 * Builds RetrofitUtils on each get() by pulling a Moshi from the stored provider and passing it to
 * the constructor.
 */
package com.melvobex.connect.util;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

public final class RetrofitUtils_Factory implements Provider<RetrofitUtils> {
  private final Provider<Moshi> moshiProvider;

  public RetrofitUtils_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RetrofitUtils get() {
    return newInstance(moshiProvider.get());
  }

  public static RetrofitUtils_Factory create(Provider<Moshi> moshiProvider) {
    return new RetrofitUtils_Factory(moshiProvider);
  }

  /**
   * Lets callers that already hold a Moshi build one without any provider.
   */
  public static RetrofitUtils newInstance(Moshi moshi) {
    return new RetrofitUtils(moshi);
  }
}
