// Stand-in for Play Core's update types (the Play Store is not on these machines).
package com.google.android.play.core.install.model

object AppUpdateType {
    const val IMMEDIATE = 1
}
