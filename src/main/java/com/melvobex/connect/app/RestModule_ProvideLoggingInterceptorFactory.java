/*
 * Exposes RestModule's logging Interceptor through a factory that takes no arguments, whose single
 * instance lives in a nested holder class.
 */
package com.melvobex.connect.app;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class RestModule_ProvideLoggingInterceptorFactory implements Provider<Interceptor> {
  @Override
  public Interceptor get() {
    return provideLoggingInterceptor();
  }

  public static RestModule_ProvideLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideLoggingInterceptor());
  }

  /**
   * The JVM initializes this class only when create() first reads INSTANCE, so the shared factory
   * is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final RestModule_ProvideLoggingInterceptorFactory INSTANCE = new RestModule_ProvideLoggingInterceptorFactory();
  }
}
