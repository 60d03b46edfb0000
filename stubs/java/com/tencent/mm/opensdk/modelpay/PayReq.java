/*
 * Stand-in for the WeChat open SDK's PayReq (payment service not rebuilt): the prepay order handed to WeChat.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    /**
     * Only prepayId here; the SDK's PayReq also carries appId, partnerId, nonceStr, timeStamp,
     * packageValue and sign.
     */
    public String prepayId;
}
