/*
 * Builds ApiInterceptor instances for the object graph from five providers: device details,
 * request signature, Retrofit helpers, app state and crash reporter. The constructor and create()
 * only store the providers, so nothing is resolved until get() runs. Each get() asks every
 * provider for a value at that moment and passes them to newInstance, so every call makes a new
 * ApiInterceptor. Any reuse of one interceptor comes from the binding's scope, not from this
 * class.
 */
package com.melvobex.connect.api;

import com.melvobex.connect.app.AppState;
import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.security.Signature;
import com.melvobex.connect.util.DeviceDetails;
import com.melvobex.connect.util.RetrofitUtils;

import javax.inject.Provider;

public final class ApiInterceptor_Factory implements Provider<ApiInterceptor> {
  private final Provider<DeviceDetails> deviceDetailsProvider;

  private final Provider<Signature> signatureProvider;

  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ApiInterceptor_Factory(
      Provider<DeviceDetails> deviceDetailsProvider,
      Provider<Signature> signatureProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider,
      Provider<AppState> appStateProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.deviceDetailsProvider = deviceDetailsProvider;
    this.signatureProvider = signatureProvider;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
    this.appStateProvider = appStateProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Values are fetched in the order of the ApiInterceptor constructor's parameters. If a provider
   * throws, no interceptor is built.
   */
  @Override
  public ApiInterceptor get() {
    return newInstance(
        deviceDetailsProvider.get(),
        signatureProvider.get(),
        retrofitUtilsProvider.get(),
        appStateProvider.get(),
        crashReporterProvider.get());
  }

  public static ApiInterceptor_Factory create(
      Provider<DeviceDetails> deviceDetailsProvider,
      Provider<Signature> signatureProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider,
      Provider<AppState> appStateProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ApiInterceptor_Factory(
        deviceDetailsProvider, signatureProvider, retrofitUtilsProvider, appStateProvider,
        crashReporterProvider);
  }

  /**
   * Lets a caller that already holds all five values build the interceptor without going through
   * providers.
   */
  public static ApiInterceptor newInstance(
      DeviceDetails deviceDetails, Signature signature, RetrofitUtils retrofitUtils,
      AppState appState, CrashReporter crashReporter) {
    return new ApiInterceptor(deviceDetails, signature, retrofitUtils, appState, crashReporter);
  }
}
