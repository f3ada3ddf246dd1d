/*
 * Sends failures and a trail of breadcrumbs to Sentry. Construction initialises the SDK with the
 * given DSN and sets play_services and locale tags. After that, API, navigation and free-text
 * events are added as breadcrumbs, so each captured exception carries the steps that led to it.
 * logException filters first, through isUnactionableException and a small set of HTTP status
 * codes, and can add a separate message event built from the server's error body. Logout clears
 * the breadcrumbs and the user, then restores the default tags.
 */
package com.melvobex.connect.error.crash

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.melvobex.connect.api.model.User
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.isUnactionableException
import com.melvobex.connect.util.RetrofitUtils
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.Message
import java.util.Locale
import retrofit2.HttpException

class SentryCrashReporter(context: Context, sentryDsn: String,
                          private val retrofitUtils: RetrofitUtils) : CrashReporter() {

    init {
        SentryAndroid.init(context) {
            it.dsn = sentryDsn
        }

        setDefaultSentryTags()
    }

    /**
     * Copies the app user's id, email and label into a Sentry user, so later events are tied to
     * that account until onLoggedOut sets it to null.
     */
    override fun onLoggedIn(user: User) {
        val sentryUser = io.sentry.protocol.User()
        sentryUser.id = user.id.toString()
        sentryUser.email = user.email
        sentryUser.username = user.label

        Sentry.setUser(sentryUser)
    }

    private fun setDefaultSentryTags() {
        // This constant is the Play Services version the client library was built against, not the
        // version installed on the device.
        Sentry.setTag("play_services", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE.toString())
        Sentry.setTag("locale", Locale.getDefault().toString())
    }

    override fun onLoggedOut() {
        Sentry.clearBreadcrumbs()
        Sentry.setUser(null)
        setDefaultSentryTags()
    }

    override fun logException(t: Throwable) {
        if (t.isUnactionableException()) {
            return
        }
        // An HTTP error goes through further checks. Status 401, 426, 410 or 429 is dropped, and
        // so is any response whose parsed body is flagged silent. Otherwise the debug message
        // becomes a breadcrumb, and a non-empty user message is sent as its own ERROR-level event
        // before the exception itself.
        if (t is HttpException) {
            if (isUnactionableResponseCode(t.code())) {
                return
            }
            try {
                val errorResponse = retrofitUtils.getErrorResponse(t)
                if (errorResponse.silent) {
                    return
                }
                logBreadcrumb(errorResponse.debugMessage)

                if (!TextUtils.isEmpty(errorResponse.message)) {
                    val event = SentryEvent()
                    val message = Message()
                    message.message = errorResponse.message
                    event.message = message
                    event.level = SentryLevel.ERROR
                    Sentry.captureEvent(event)
                }
            } catch (e: RetrofitUtils.MissingErrorResponseBodyException) {
                Sentry.captureException(e)
            }
        }

        Sentry.captureException(t)
    }

    override fun onApiCallPrepared(method: String, url: String) {
        val breadcrumb = Breadcrumb()
        breadcrumb.message = "$method $url"
        breadcrumb.setData(DATA_KEY_URL, url)
        breadcrumb.setData(DATA_KEY_METHOD, method)
        breadcrumb.category = CATEGORY_API
        breadcrumb.type = TYPE_HTTP
        Sentry.addBreadcrumb(breadcrumb)
    }

    /**
     * Request and response bodies are attached only when non-null. The status code goes into both
     * the message, e.g. "GET /users 200", and the data map.
     */
    override fun onApiCallDone(method: String, url: String, code: Int, requestBody: String?,
                               responseBody: String?) {
        val breadcrumb = Breadcrumb()
        breadcrumb.message = "$method $url $code"
        breadcrumb.setData(DATA_KEY_URL, url)
        breadcrumb.setData(DATA_KEY_METHOD, method)
        breadcrumb.setData(DATA_KEY_STATUS_CODE, code)
        if (requestBody != null)
            breadcrumb.setData(DATA_KEY_REQUEST_BODY, requestBody)
        if (responseBody != null)
            breadcrumb.setData(DATA_KEY_RESPONSE_BODY, responseBody)
        breadcrumb.category = CATEGORY_API
        breadcrumb.type = TYPE_HTTP
        Sentry.addBreadcrumb(breadcrumb)
    }

    override fun logBreadcrumb(message: String?) {
        val breadcrumb = Breadcrumb()
        breadcrumb.message = message ?: ""
        breadcrumb.category = CATEGORY_MISC
        Sentry.addBreadcrumb(breadcrumb)
    }

    override fun onFragmentStarted(name: String) {
        val breadcrumb = Breadcrumb()
        breadcrumb.message = "Started $name"
        breadcrumb.category = CATEGORY_UI
        breadcrumb.type = TYPE_NAVIGATION
        Sentry.addBreadcrumb(breadcrumb)
    }

    override fun onFragmentStopped(name: String) {
        val breadcrumb = Breadcrumb()
        breadcrumb.message = "Stopped $name"
        breadcrumb.category = CATEGORY_UI
        breadcrumb.type = TYPE_NAVIGATION
        Sentry.addBreadcrumb(breadcrumb)
    }

    /**
     * Status codes treated as not worth reporting: 401 and 426 come from ErrorHandler's constants,
     * and 410 and 429 are written inline.
     */
    private fun isUnactionableResponseCode(code: Int): Boolean {
        return code == ErrorHandler.CODE_401_UNAUTHORIZED
                || code == ErrorHandler.CODE_426_UPGRADE_REQUIRED
                || code == 410 || code == 429
    }

    companion object {

        private const val TYPE_HTTP = "http"
        private const val TYPE_NAVIGATION = "navigation"
        private const val DATA_KEY_URL = "url"
        private const val DATA_KEY_METHOD = "method"
        private const val DATA_KEY_STATUS_CODE = "status_code"
        private const val DATA_KEY_REQUEST_BODY = "request_body"
        private const val DATA_KEY_RESPONSE_BODY = "response_body"

        private const val CATEGORY_UI = "ui"
        private const val CATEGORY_API = "api"
        private const val CATEGORY_MISC = "misc"

    }

}
