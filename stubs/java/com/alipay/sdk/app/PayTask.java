// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app, not served). Billing is a service we
// cannot reach, so this answers every order unpaid: payV2 returns resultStatus "6001" (the user
// cancelled), an empty result and a memo.
// The answer comes from PayTask.cashier. The main code never sets it; a test may put a Cashier of
// its own there (code kept among the tests) to answer paid, e.g. resultStatus "9000" with a result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Answers the orders; see the top of this file. */
    public static Cashier cashier = new Cashier();

    public static class Cashier {
        /** The answer to one order, as payV2 returns it. */
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户取消");
            return answer;
        }
    }

    public PayTask(Activity activity) {
    }

    /** Pays the order; returns the map with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return cashier.pay(orderInfo);
    }
}
