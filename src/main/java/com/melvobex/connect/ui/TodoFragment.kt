package com.melvobex.connect.ui

import com.melvobex.connect.R

/**
 * A simple fragment used for showing a "todo" message.
 * It implements the [NeutralAboutStatusBar] so the [MainActivity]
 * will draw status bar text in a dark color.
 */
class TodoFragment : BaseFragment(R.layout.todo), NeutralAboutStatusBar
