/*
 * Builds ErrorHandler objects from a Context, a CrashReporter and RetrofitUtils taken from their
 * providers. It creates a new handler on every get call rather than caching one.
 */
package com.melvobex.connect.error;

import android.content.Context;

import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.util.RetrofitUtils;

import javax.inject.Provider;

public final class ErrorHandler_Factory implements Provider<ErrorHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  public ErrorHandler_Factory(Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<RetrofitUtils> retrofitUtilsProvider) {
    this.contextProvider = contextProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
  }

  @Override
  public ErrorHandler get() {
    // Each dependency is fetched from its provider at this point, so whether a shared Context or
    // CrashReporter is used is up to those providers, not this factory.
    return newInstance(contextProvider.get(), crashReporterProvider.get(), retrofitUtilsProvider.get());
  }

  public static ErrorHandler_Factory create(Provider<Context> contextProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<RetrofitUtils> retrofitUtilsProvider) {
    return new ErrorHandler_Factory(contextProvider, crashReporterProvider, retrofitUtilsProvider);
  }

  /**
   * Static path for callers that already have the three dependencies in hand.
   */
  public static ErrorHandler newInstance(Context context, CrashReporter crashReporter,
      RetrofitUtils retrofitUtils) {
    return new ErrorHandler(context, crashReporter, retrofitUtils);
  }
}
