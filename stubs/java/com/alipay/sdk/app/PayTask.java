/*
 * Stand-in for the Alipay SDK's PayTask (payment service not rebuilt): no Alipay client or service is reachable here,
 * so every payment ends unpaid ("6001", cancelled); the app then asks its server, where only a test may mark an order paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is ignored in this stub, while Alipay's payV2 pays the order it describes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
