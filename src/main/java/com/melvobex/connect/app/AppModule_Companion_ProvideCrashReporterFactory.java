/*
 * Wraps the crash-reporter binding as a Provider that needs a Context and RetrofitUtils. The
 * constructor stores both providers. get() resolves them at call time and passes the values to
 * AppModule.Companion.provideCrashReporter, which chooses the Sentry or Timber reporter from the
 * DSN. Each get() repeats that choice and builds a new reporter, so a single shared reporter
 * depends on the binding's singleton scope.
 */
package com.melvobex.connect.app;

import android.content.Context;

import com.melvobex.connect.error.crash.CrashReporter;
import com.melvobex.connect.util.RetrofitUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideCrashReporterFactory implements Provider<CrashReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<RetrofitUtils> retrofitUtilsProvider;

  public AppModule_Companion_ProvideCrashReporterFactory(Provider<Context> contextProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    this.contextProvider = contextProvider;
    this.retrofitUtilsProvider = retrofitUtilsProvider;
  }

  /**
   * Context is fetched before RetrofitUtils, matching the module method's parameter order.
   */
  @Override
  public CrashReporter get() {
    return provideCrashReporter(contextProvider.get(), retrofitUtilsProvider.get());
  }

  public static AppModule_Companion_ProvideCrashReporterFactory create(Provider<Context> contextProvider,
      Provider<RetrofitUtils> retrofitUtilsProvider) {
    return new AppModule_Companion_ProvideCrashReporterFactory(contextProvider, retrofitUtilsProvider);
  }

  /**
   * Lets a caller holding both values build the reporter directly. A null result throws.
   */
  public static CrashReporter provideCrashReporter(Context context, RetrofitUtils retrofitUtils) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCrashReporter(context, retrofitUtils));
  }
}
