/*
 * Contract returning the device's name as a non-null string.
 */
package com.melvobex.connect.device

interface DeviceNameProvider {
    fun getDeviceName() : String
}
