/*
 * Turns a failure into user-facing text and passes failures on to the injected CrashReporter.
 * getLabel checks the throwable against an ordered list of types. An HTTP error gives the server's
 * own message, and network and Play Services failures give fixed string resources. Anything
 * unmatched, including an HTTP error whose body can't be read, ends at the generic unknown-error
 * string.
 */
package com.melvobex.connect.error

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.melvobex.connect.R
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.util.PlayServicesUnavailableException
import com.melvobex.connect.util.RetrofitUtils
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import retrofit2.HttpException

class ErrorHandler(private val context: Context,
                   private val crashReporter: CrashReporter,
                   private val retrofitUtils: RetrofitUtils) {

    fun logError(t: Throwable) {
        crashReporter.logException(t)
    }

    fun getLabel(t: Throwable): String {
        when {
            // If reading the error body throws, the exception is swallowed and control falls past
            // the when to the unknown-error label. A parsed body with a null message gives an
            // empty string instead of that label.
            t is HttpException -> try {
                val errorResponse = retrofitUtils.getErrorResponse(t)
                return errorResponse.message ?: ""
            } catch (e: Exception) {}
            t is UnknownHostException || t is SocketException -> {
                return context.getString(R.string.error_network)
            }
            t is SocketTimeoutException -> {
                return context.getString(R.string.error_network)
            }
            // Only a wrapped ApiException with NETWORK_ERROR status maps to the network label; any
            // other status falls through to the unknown label.
            t is ExecutionException && t.cause is ApiException -> {
                val apiException = t.cause as ApiException
                if (apiException.statusCode == CommonStatusCodes.NETWORK_ERROR) {
                    return context.getString(R.string.error_network)
                }
            }
            t is PlayServicesUnavailableException -> {
                return context.getString(R.string.error_play_services)
            }
        }

        return context.getString(R.string.error_unknown)
    }

    companion object {
        const val CODE_400_BAD_REQUEST = 400
        const val CODE_401_UNAUTHORIZED = 401
        const val CODE_426_UPGRADE_REQUIRED = 426
    }

}
