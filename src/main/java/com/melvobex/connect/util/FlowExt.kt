package com.melvobex.connect.util

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

/**
 * Sets a value of a [MutableStateFlow].
 * To be efficient and atomic, it only sets the value if [condition] returns true.
 */
fun <T> MutableStateFlow<T>.setIf(update: T, condition: (current: T, update: T) -> Boolean) {
	// The lock makes the check and the write one step, but only for writers that also go through
	// setIf.
	synchronized(this) { // Atomic get/set update
		if (condition(this.value, update)) {
			Timber.d("Setting flow value to $update")
			value = update
		}
	}
}
