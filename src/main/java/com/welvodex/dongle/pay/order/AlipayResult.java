package com.welvodex.dongle.pay.order;

import android.text.TextUtils;

/**
 * The answer string of the Alipay SDK, e.g. resultStatus={9000};memo={...};result={...}.
 * parseResult splits it on ';' and takes the value inside the braces of resultStatus.
 */
public class AlipayResult {
    // 支付失败 (Alipay's code for a failed order), used when the answer holds no status
    private static final String STATUS_FAILED = "4000";

    private String raw;
    private String resultStatus;

    public AlipayResult(String raw) {
        this.raw = raw;
    }

    public void parseResult() {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf("}");
            if (start < 0 || end < start) {
                continue;
            }
            String key = part.substring(0, start).trim();
            String value = part.substring(start + 2, end);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }

    /**
     * Always digits: "9000" paid, "8000" pending, "6001" cancelled, anything else an error.
     */
    public String getResultStatus() {
        if (TextUtils.isEmpty(resultStatus) || !TextUtils.isDigitsOnly(resultStatus)) {
            return STATUS_FAILED;
        }
        return resultStatus;
    }
}
