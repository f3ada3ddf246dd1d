package com.melvobex.connect.util

/**
 * Exception for when Google Play Services is not available
 */
class PlayServicesUnavailableException : Exception()
