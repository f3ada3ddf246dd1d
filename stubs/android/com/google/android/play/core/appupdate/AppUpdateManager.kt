// Stand-in for Play Core's in-app updates; the Play Store these machines lack is played by a
// static setting: availableVersionCode, the version the store offers (0, none, unless set). An
// update is available when it is newer than the installed version. The immediate flow starts the
// store's page for the app (market://details?id=<package>) for result.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context) = AppUpdateManager(context)
}

class AppUpdateManager(private val context: Context) {

    val appUpdateInfo: Task<AppUpdateInfo>
        get() {
            val installed = PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
            return Tasks.forResult(AppUpdateInfo(availableVersionCode > installed))
        }

    // Returns whether the flow started: only for an update that allows the asked type.
    fun startUpdateFlowForResult(info: AppUpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (!info.isUpdateTypeAllowed(updateType)) return false
        activity.startActivityForResult(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")),
            requestCode
        )
        return true
    }

    companion object {
        @JvmStatic
        var availableVersionCode = 0L
    }
}

class AppUpdateInfo(private val available: Boolean) {
    fun updateAvailability() =
        if (available) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE

    // The stand-in store only offers the immediate (blocking) update.
    fun isUpdateTypeAllowed(updateType: Int) = available && updateType == AppUpdateType.IMMEDIATE
}
