/*
 * Parses an HTTP error body into an ErrorResponse with Moshi, reading from a buffered copy capped
 * at 1024 bytes and wrapping parse errors and a JSON null in MissingErrorResponseBodyException.
 */
package com.melvobex.connect.util

import com.squareup.moshi.Moshi
import com.melvobex.connect.api.model.ErrorResponse

import java.io.IOException

import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody

import retrofit2.HttpException

class RetrofitUtils(private val moshi: Moshi) {

	@Throws(MissingErrorResponseBodyException::class)
	fun getErrorResponse(httpException: HttpException): ErrorResponse =
		getErrorResponse(httpException.response()!!.errorBody())

	@Throws(MissingErrorResponseBodyException::class)
	fun getErrorResponse(body: ResponseBody?) = try {
		val adapter = moshi.adapter(ErrorResponse::class.java)
		adapter.fromJson(copy(body, 1024).string())
			?: throw MissingErrorResponseBodyException(NullPointerException())
	} catch (e: Exception) {
		throw MissingErrorResponseBodyException(e)
	}

	// Copies the buffered body so it can be read without consuming the original
	@Throws(IOException::class)
	private fun copy(body: ResponseBody?, limit: Long): ResponseBody {
		val source = body!!.source()
		// request returns true once 1024 bytes are buffered, so only shorter bodies are copied;
		// longer ones throw, and the caller wraps that.
		return if (!source.request(limit)) {
			val buffer = source.buffer.clone()
			buffer.asResponseBody(body.contentType(), body.contentLength())
		} else {
			throw IOException("body too long!")
		}
	}

	class MissingErrorResponseBodyException(e: Exception) : Exception(e)
}
