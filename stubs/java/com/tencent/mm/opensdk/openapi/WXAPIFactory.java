/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (payment service not rebuilt): no WeChat client is installed here,
 * so a pay request is never sent and the order stays unpaid; only a test may mark an order paid on the server.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return isWXAppInstalled();
            }
        };
    }
}
