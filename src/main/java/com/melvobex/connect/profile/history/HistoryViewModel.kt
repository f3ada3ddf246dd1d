/*
 * Exposes the repository's history flow to the UI and starts one refresh when the view model is
 * created.
 */
package com.melvobex.connect.profile.history

import androidx.lifecycle.ViewModel

import com.melvobex.connect.api.model.History

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class HistoryViewModel(private val historyRepo: HistoryRepo) : ViewModel() {

  init {
    // GlobalScope is not tied to this view model's lifecycle.
    GlobalScope.launch { historyRepo.refresh() }
  }

  fun observeHistory(): StateFlow<History> = historyRepo.observeHistory()
}
