package com.melvobex.connect.ui

/**
 * The [MainActivity]'s status bar text is light in most destinations.
 * A fragment that implements this interface has its status bar text color set to dark.
 */
interface NeutralAboutStatusBar
