/*
 * Stand-in for the WeChat open SDK's IWXAPI (payment service not rebuilt): see WXAPIFactory.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    /**
     * The SDK's sendReq takes any BaseReq; this stub accepts only a PayReq.
     */
    boolean sendReq(PayReq req);
}
