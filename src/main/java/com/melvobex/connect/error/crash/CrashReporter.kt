/*
 * Defines the reporting hooks the app calls: exceptions, free-text breadcrumbs, fragment start and
 * stop, each API call before and after it runs, and login and logout.
 */
package com.melvobex.connect.error.crash

import com.melvobex.connect.api.model.User

abstract class CrashReporter {

    abstract fun logException(t: Throwable)

    abstract fun logBreadcrumb(message: String?)

    abstract fun onFragmentStarted(name: String)

    abstract fun onFragmentStopped(name: String)

    abstract fun onApiCallPrepared(method: String, url: String)

    abstract fun onApiCallDone(method: String, url: String, code: Int, requestBody: String?,
                               responseBody: String?)

    abstract fun onLoggedIn(user: User)

    abstract fun onLoggedOut()

}
