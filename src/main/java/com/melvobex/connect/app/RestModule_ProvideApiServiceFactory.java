/*
 * Builds the ApiService from an OkHttpClient and a Retrofit Converter.Factory by passing both to
 * RestModule. The factory caches nothing: each get() resolves both inputs from their providers and
 * asks the module again. The input types match what the client and converter factories in this
 * package produce.
 */
package com.melvobex.connect.app;

import com.melvobex.connect.api.ApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class RestModule_ProvideApiServiceFactory implements Provider<ApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RestModule_ProvideApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public ApiService get() {
    // The client is fetched before the converter because Java evaluates arguments left to right.
    // If the client provider throws, the converter provider never runs.
    return provideApiService(okHttpClientProvider.get(), converterFactoryProvider.get());
  }

  public static RestModule_ProvideApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RestModule_ProvideApiServiceFactory(okHttpClientProvider, converterFactoryProvider);
  }

  public static ApiService provideApiService(OkHttpClient okHttpClient,
      Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideApiService(okHttpClient, converterFactory));
  }
}
