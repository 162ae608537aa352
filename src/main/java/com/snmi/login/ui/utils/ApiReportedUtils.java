/*
 * Sends a received coupon to the report endpoint as a form POST, together with the app's package
 * name, without waiting for or using the reply.
 */
package com.snmi.login.ui.utils;

import com.blankj.utilcode.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 上报到后台
 */
public class ApiReportedUtils {

    /** 上报领取到的优惠券 */
    public static void SuccessDtcopuonUrl(String trigerMoney, String ticketValue, String validEnd, String action, String desc) {
        // The request runs asynchronously and every value goes as text, so a numeric ticket value
        // must be turned into a string by the caller.
        OkHttpUtils.post().url("http://cs.example/report/SuccessDtcopuon")
                .addParams("pkgname", AppUtils.getAppPackageName())
                .addParams("trigerMoney", trigerMoney)
                .addParams("ticketValue", ticketValue)
                .addParams("validEnd", validEnd)
                .addParams("action", action)
                .addParams("desc", desc)
                .build()
                .execute(new StringCallback() {
                    // Both callbacks are empty: a failed or refused report is dropped, not
                    // retried, and the reply body is never read.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
}
