package com.melvobex.connect.ui

import androidx.lifecycle.ViewModel

import com.melvobex.connect.message.MessageRepo

import kotlinx.coroutines.flow.Flow

/**
 * Only forwards to MessageRepo and keeps no state of its own.
 */
class MainViewModel(private val messageRepo: MessageRepo) : ViewModel() {
	fun observeIsUnread(): Flow<Boolean> = messageRepo.observeIsUnread()

	suspend fun refreshNewMessages() {
		messageRepo.refreshNewMessages()
	}
}
