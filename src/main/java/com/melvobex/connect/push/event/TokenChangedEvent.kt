package com.melvobex.connect.push.event

/**
 * Posted on the bus when the push service hands out a new token; PushManager registers it.
 */
data class TokenChangedEvent(val token: String)
