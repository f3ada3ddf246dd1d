/*
 * Keeps wallet history in memory as a state flow. The flow is seeded from disk during
 * construction, replaced by network fetches and reset to empty on logout. Construction blocks on
 * the disk read before registering with the bus. Refresh updates memory first and then writes to
 * disk.
 */
package com.melvobex.connect.profile.history

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.History
import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.user.UserManager

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal const val KEY_HISTORY = "KEY_HISTORY"

class HistoryRepo(
  val diskCache: DiskCache,
  val apiService: ApiService,
  val errorHandler: ErrorHandler,
  bus: Bus
) {

  /**
   * Starts empty, so observers have a value even when nothing was stored on disk.
   */
  private val cache: MutableStateFlow<History> = MutableStateFlow(History())

  init {
    runBlocking {
      val cachedHistory: History? = diskCache.read(KEY_HISTORY, History::class.java)
      if (cachedHistory != null) {
        cache.value = cachedHistory
      }
    }
    bus.register(this)
  }

  @Subscribe
  @Throws(InterruptedException::class)
  fun onLoggedOut(@Suppress("UNUSED_PARAMETER") event: UserManager.LoggedOutEvent) {
    runBlocking {
      cache.value = History()
    }
  }

  fun observeHistory(): StateFlow<History> = cache

  // Assumes the event is cached.
  fun observeEvent(eventId: Long): Flow<WalletEvent> {
    // first throws NoSuchElementException inside the flow when no entry matches. isEventCached can
    // check for this beforehand.
    return observeHistory().map { history -> history.history.first { it.event.id == eventId } }
  }

  fun isEventCached(eventId: Long): Boolean {
    return cache.value.history.any { it.event.id == eventId }
  }

  suspend fun refresh() {
    try {
      val history: History = apiService.getHistory()
      cache.value = history
      diskCache.write(KEY_HISTORY, history, History::class.java)
    } catch (e: Exception) {
      errorHandler.logError(e)
    }
  }
}
