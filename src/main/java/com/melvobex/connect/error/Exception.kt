/*
 * Decides whether a failure is worth reporting. A true result marks network, TLS, Play Services or
 * system conditions, and SentryCrashReporter.logException drops these before anything reaches
 * Sentry.
 */
package com.melvobex.connect.error

import android.os.Build
import android.os.DeadSystemException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.concurrent.ExecutionException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.ConnectionShutdownException

fun Throwable.isUnactionableException(): Boolean {
    // An ExecutionException is judged only by its cause, checked recursively so nested wrappers
    // are unwrapped; a null cause gives false.
    return if (this is ExecutionException) {
        cause?.isUnactionableException() ?: false
    } else this is UnknownHostException
            || this is InterruptedIOException
            || this is SSLException
            || this is ConnectionShutdownException
            || this is CertificateException
            || this is CertPathValidatorException
            || this is SocketException
            || this is IOException && (message == "SERVICE_NOT_AVAILABLE"
            || message == "MISSING_INSTANCEID_SERVICE"
            || message == "TOO_MANY_REGISTRATIONS"
            || message == "AUTHENTICATION_FAILED")
            || this is ApiException && (statusCode == CommonStatusCodes.NETWORK_ERROR
            || statusCode == CommonStatusCodes.INTERNAL_ERROR)
            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this is DeadSystemException
}
