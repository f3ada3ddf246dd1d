package com.melvobex.connect.ui

import com.melvobex.connect.R

/**
 * Fragment with an empty layout
 */
class EmptyEntryFragment : BaseFragment(R.layout.empty_entry)
