/*
 * Builds the network stack behind ApiService: a logging interceptor, an OkHttpClient that chains
 * it after ApiInterceptor, a Moshi JSON converter, and a Retrofit instance aimed at the build's
 * API base URL. Each piece is a singleton, so every injection shares one client and one service.
 */
package com.melvobex.connect.app

import android.content.Context
import com.melvobex.connect.BuildConfig
import com.melvobex.connect.api.ApiInterceptor
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.error.crash.CrashReporter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

@Module
object RestModule {

    /**
     * BODY level writes request and response headers and full bodies to the OkHttp Timber tag at
     * debug level.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): Interceptor =
        HttpLoggingInterceptor { Timber.tag("OkHttp").d(it) }.setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * The ApiInterceptor runs first, so the log shows the headers it adds.
     */
    @Provides
    @Singleton
    fun provideOkHttpClientApi(context: Context, loggingInterceptor: Interceptor, apiInterceptor: ApiInterceptor,
                               crashReporter: CrashReporter): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(apiInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()

    @Provides
    @Singleton
    fun provideConverterFactory(moshi: Moshi): Converter.Factory = MoshiConverterFactory.create(moshi)

    /**
     * Retrofit rejects a base URL that does not end with a slash; create() then builds the
     * ApiService calls from the interface's annotations.
     */
    @Provides
    @Singleton
    fun provideApiService(okHttpClient: OkHttpClient, converterFactory: Converter.Factory): ApiService =
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(ApiService::class.java)
}
