/*
 * Writes reports to the local Timber log instead of a remote service. Exceptions go at error
 * level, preceded by the server's debug message for HTTP errors. Breadcrumbs, fragment changes and
 * API calls go at debug level, and login and logout record nothing.
 */
package com.melvobex.connect.error.crash

import com.melvobex.connect.api.model.User
import com.melvobex.connect.util.RetrofitUtils
import retrofit2.HttpException
import timber.log.Timber

class TimberCrashReporter(private val retrofitUtils: RetrofitUtils) : CrashReporter() {

    override fun logException(t: Throwable) {
        if (t is HttpException) {
            // Any failure while reading the error body is ignored, so the exception below is still
            // logged.
            try {
                Timber.d("Error debug message: ${retrofitUtils.getErrorResponse(t).debugMessage}")
            } catch (e: Exception) {}
        }
        Timber.e(t)
    }

    override fun logBreadcrumb(message: String?) {
        Timber.d(message)
    }

    override fun onFragmentStarted(name: String) {
        Timber.d("Started $name")
    }

    override fun onFragmentStopped(name: String) {
        Timber.d("Stopped $name")
    }

    override fun onApiCallPrepared(method: String, url: String) {
        Timber.d("$method $url")
    }

    override fun onApiCallDone(method: String, url: String, code: Int, requestBody: String?,
                               responseBody: String?) {
        // Only the method, URL and status code are logged; the request and response bodies are
        // ignored.
        Timber.d("$method $url $code")
    }

    override fun onLoggedIn(user: User) {

    }

    override fun onLoggedOut() {

    }
}
