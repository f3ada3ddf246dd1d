/*
 * Adds authorization, language and user agent headers to each OkHttp request, then reports the
 * call to the crash reporter and reacts to status codes. The request is rebuilt from the original
 * and sent down the chain, and the response is returned untouched. Failed calls also report the
 * request body and a capped response preview. A 426 marks an upgrade as required and a 401 logs
 * out through the shared app state.
 */
package com.melvobex.connect.api

import com.melvobex.connect.app.AppState
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.security.Signature
import com.melvobex.connect.util.DeviceDetails
import com.melvobex.connect.util.RetrofitUtils
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class ApiInterceptor(
    deviceDetails: DeviceDetails,
    private val signature: Signature,
    private val retrofitUtils: RetrofitUtils,
    private val appState: AppState,
    private val crashReporter: CrashReporter
) : Interceptor {

    companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        private const val ERROR_RESPONSE_BODY_LIMIT = 256L
    }

    private val userAgent = "com.melvobex.connect.sampleclient/213211450/1.3 ("+
            "${deviceDetails.manufacturer} ${deviceDetails.model}; Android/${deviceDetails.release})"

    /**
     * runBlocking makes the block a blocking call, and its last expression, response, becomes the
     * result.
     */
    override fun intercept(chain: Interceptor.Chain) = runBlocking {
        val originalRequest = chain.request()
        crashReporter.onApiCallPrepared(originalRequest.method, originalRequest.url.toString())

        val builder = originalRequest.newBuilder()

        // When no header value is produced, the request goes out without Authorization.
        val signature = signature.getHeader(ApiService.version, 10438L)
        if (signature != null) {
            builder.addHeader(HEADER_AUTHORIZATION, signature)
        }
        builder.addHeader(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().language)
        builder.addHeader(HEADER_USER_AGENT, userAgent)

        val response = chain.proceed(builder.build())

        val errorRequestBody: String?
        val errorResponseBody: String?
        if (!response.isSuccessful) {
            // Writes the body into a buffer to read it as UTF-8 text; the value is null when the
            // request has no body.
            errorRequestBody = originalRequest.body?.let {
                val buffer = Buffer()
                it.writeTo(buffer)
                buffer.readUtf8()
            }
            // peekBody copies at most 256 bytes without consuming the response, so the caller can
            // still read it in full.
            errorResponseBody = response.peekBody(ERROR_RESPONSE_BODY_LIMIT).string()
        } else {
            errorRequestBody = null
            errorResponseBody = null
        }

        crashReporter.onApiCallDone(originalRequest.method, originalRequest.url.toString(),
            response.code, errorRequestBody, errorResponseBody)

        when (response.code) {
            ErrorHandler.CODE_426_UPGRADE_REQUIRED -> appState.setUpgradeRequired()
            ErrorHandler.CODE_401_UNAUTHORIZED -> appState.logout()
        }

        response
    }

}
