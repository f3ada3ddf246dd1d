package com.melvobex.connect.error.crash

import com.melvobex.connect.JobTest
import com.melvobex.connect.api.model.SendTicketRequest
import com.melvobex.connect.push.firebase.FcmMessagingService
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import retrofit2.HttpException
import retrofit2.Response

/** Job 17: errors the app logs reach the backend's Sentry endpoint with the breadcrumbs of the calls before them. */
class SentryCrashReporterTest : JobTest() {
    /** The events (not the sessions) in the envelopes the backend received: each follows its item header. */
    private fun reportedEvents() = server.sentryReports.map { it.body.lines() }.mapNotNull { lines ->
        lines.indexOfFirst { "\"type\":\"event\"" in it }.takeIf { it >= 0 }?.let { JSONObject(lines[it + 1]) }
    }

    @Test
    fun aFailedCallIsReportedWithItsMessageAndTheCallsBeforeIt() {
        keptSession()
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        val failure = runCatching {
            runBlocking { service.walletRepo.apiService.sendTicket(SendTicketRequest(100203, 100202, "jan.devries@example.com")) }
        }.exceptionOrNull()!!

        // refusals that need no report: a logged-out session and a required update
        for (code in listOf(401, 426)) service.errorHandler.logError(HttpException(Response.error<Any>(code, "{}".toResponseBody())))
        service.errorHandler.logError(failure)
        settle { reportedEvents().any { it.has("exception") } }

        val (message, exception) = reportedEvents()
        assertEquals("You cannot send a ticket to yourself.", message.getJSONObject("message").getString("message"))
        assertEquals("error", message.getString("level"))
        assertEquals("HttpException", exception.getJSONObject("exception").getJSONArray("values").getJSONObject(0).getString("type"))
        assertEquals("jan.devries@example.com", exception.getJSONObject("user").getString("email"))
        val breadcrumbs = exception.getJSONArray("breadcrumbs").let { list -> (0 until list.length()).map { list.getJSONObject(it).optString("message") } }
        assertTrue(breadcrumbs.toString(), "POST http://localhost:18321/connectapp/me/wallet/send 400" in breadcrumbs)
    }
}
