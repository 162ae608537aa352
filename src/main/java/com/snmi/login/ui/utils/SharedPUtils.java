/*
 * Keeps the signed-in user in the private "user_login" preference file: the userSuccess flag
 * decides whether anyone is signed in, userid names that user, and isVip is only read here.
 * Signing out with setUserSuccess(false) leaves userid stored, so getUserLogin returns null until
 * setUserLogin sets the flag again.
 */
package com.snmi.login.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的本地存储
 */
public class SharedPUtils {

    public static class User {
        private final String userid;

        User(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
    }

    /** 已登录的用户，未登录时为 null */
    public static User getUserLogin(Context context) {
        // With userSuccess true but no userid saved, the user gets the empty string, because
        // getString defaults to "".
        return getUserSuccess(context) ? new User(getString(context, "userid")) : null;
    }

    /** 以 userid 登录 */
    public static void setUserLogin(Context context, String userid) {
        // Both keys go in one edit, so the flag is never set without the id; apply writes to disk
        // in the background but reads see the new values at once.
        sp(context).edit().putString("userid", userid).putBoolean("userSuccess", true).apply();
    }

    public static boolean getUserSuccess(Context context) {
        return sp(context).getBoolean("userSuccess", false);
    }

    public static void setUserSuccess(Context context, boolean success) {
        sp(context).edit().putBoolean("userSuccess", success).apply();
    }

    public static boolean getIsVip(Context context) {
        return sp(context).getBoolean("isVip", false);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }
}
