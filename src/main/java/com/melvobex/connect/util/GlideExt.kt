/*
 * Glide extension that runs a callback when a load ends, whether it fails or delivers a resource.
 */
package com.melvobex.connect.util

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun <T> RequestBuilder<T>.doOnEnd(body: () -> Unit) = addListener(object : RequestListener<T> {
	override fun onLoadFailed(
		e: GlideException?,
		model: Any?,
		target: Target<T>?,
		isFirstResource: Boolean
	): Boolean {
		body()
		// Returning false leaves the event unhandled, so Glide still passes the failure or
		// resource on to the target.
		return false
	}

	override fun onResourceReady(
		resource: T,
		model: Any?,
		target: Target<T>?,
		dataSource: DataSource?,
		isFirstResource: Boolean
	): Boolean {
		body()
		return false
	}
})
