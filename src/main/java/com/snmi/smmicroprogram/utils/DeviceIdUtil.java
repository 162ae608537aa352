/*
 * Returns a random UUID kept in the "device_id" preference file, creating it on the first call; it
 * lasts until the app's data is cleared.
 */
package com.snmi.smmicroprogram.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：第一次生成后保存，之后不变
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        // Null only before the first save; once stored, the id is never replaced.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
