/*
 * Assembles the API OkHttpClient by handing four inputs to RestModule: an Android Context, a
 * general logging Interceptor, the app's ApiInterceptor and a CrashReporter. The constructor only
 * stores the four providers and get() is the only place they are read, so nothing is resolved
 * until a client is requested. Nothing is cached here: every get() resolves all four inputs again
 * and asks the module for a client.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.melvobex.connect.api.ApiInterceptor;
import com.melvobex.connect.error.crash.CrashReporter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientApiFactory implements Provider<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public RestModule_ProvideOkHttpClientApiFactory(Provider<Context> contextProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.contextProvider = contextProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public OkHttpClient get() {
    // Inputs are resolved in argument order, context first and crash reporter last. They must stay
    // in the same positions as the parameters of provideOkHttpClientApi, because each value is
    // matched to its parameter by position.
    return provideOkHttpClientApi(contextProvider.get(), loggingInterceptorProvider.get(), apiInterceptorProvider.get(), crashReporterProvider.get());
  }

  public static RestModule_ProvideOkHttpClientApiFactory create(Provider<Context> contextProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new RestModule_ProvideOkHttpClientApiFactory(contextProvider, loggingInterceptorProvider, apiInterceptorProvider, crashReporterProvider);
  }

  public static OkHttpClient provideOkHttpClientApi(Context context, Interceptor loggingInterceptor,
      ApiInterceptor apiInterceptor, CrashReporter crashReporter) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideOkHttpClientApi(context, loggingInterceptor, apiInterceptor, crashReporter));
  }
}
