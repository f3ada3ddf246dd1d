/*
 * Turns a Moshi instance into the Retrofit Converter.Factory that RestModule builds, pulling Moshi
 * from its provider on every get(). The result's type matches the converter argument that the
 * ApiService factory takes.
 */
package com.melvobex.connect.app;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RestModule_ProvideConverterFactoryFactory implements Provider<Converter.Factory> {
  private final Provider<Moshi> moshiProvider;

  public RestModule_ProvideConverterFactoryFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory(moshiProvider.get());
  }

  public static RestModule_ProvideConverterFactoryFactory create(Provider<Moshi> moshiProvider) {
    return new RestModule_ProvideConverterFactoryFactory(moshiProvider);
  }

  /**
   * Throws rather than returning null if the module yields no converter factory.
   */
  public static Converter.Factory provideConverterFactory(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideConverterFactory(moshi));
  }
}
