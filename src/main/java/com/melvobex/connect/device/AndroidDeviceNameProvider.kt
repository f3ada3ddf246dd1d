/*
 * Supplies the device name by delegating to the DeviceName library's static lookup.
 */
package com.melvobex.connect.device

import com.jaredrummler.android.device.DeviceName

class AndroidDeviceNameProvider : DeviceNameProvider {
    override fun getDeviceName(): String {
        return DeviceName.getDeviceName()
    }
}
