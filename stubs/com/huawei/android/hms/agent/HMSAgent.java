package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Stand-in for Huawei's HMS agent (HMS connection, update check, game sign-in and float window,
 * pay and order query); no HMS service is reachable here. Results come on the main thread.
 * connect answers connected, the update check finds nothing newer, login answers a signed-in user
 * unless a test has set a failure code. Pay and the order query answer unpaid (code UNPAID, no
 * result) unless a test has set a code and the key the service signs its result with; pay keeps
 * the last request it got.
 */
public final class HMSAgent {

    public static final int UNPAID = -1;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Activity activity) {
    }

    public static void connect(Activity activity, final ConnectHandler connectHandler) {
        handler.post(() -> connectHandler.onConnect(0));
    }

    public static void checkUpdate(Activity activity) {
    }

    public static final class Game {

        private static int loginResult = 0;
        private static boolean floatWindowShown = false;

        public static void setLoginResult(int retCode) {
            loginResult = retCode;
        }

        public static void login(final LoginHandler loginHandler, int forceLogin) {
            final int retCode = loginResult;
            handler.post(() -> loginHandler.onResult(retCode,
                    retCode == 0 ? new GameUserData("player", "1", 1, 1) : null));
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static boolean isFloatWindowShown() {
            return floatWindowShown;
        }
    }

    public static final class Pay {

        private static int payResult = UNPAID;
        private static String paySignKey = null;
        private static int orderResult = UNPAID;
        private static String orderSignKey = null;
        private static PayReq lastPayReq = null;

        /** signKey: the service's private key (base64 PKCS#8) for a result; null for none. */
        public static void setPayResult(int retCode, String signKey) {
            payResult = retCode;
            paySignKey = signKey;
        }

        /** signKey: the service's private key (base64 PKCS#8) for a result; null for none. */
        public static void setOrderResult(int retCode, String signKey) {
            orderResult = retCode;
            orderSignKey = signKey;
        }

        public static PayReq getLastPayReq() {
            return lastPayReq;
        }

        public static void pay(final PayReq request, final PayHandler payHandler) {
            lastPayReq = request;
            final int retCode = payResult;
            final String signKey = paySignKey;
            handler.post(() -> {
                PayResultInfo result = null;
                if (signKey != null) {
                    result = new PayResultInfo();
                    result.requestId = request.requestId;
                    result.amount = request.amount;
                    result.sign = PaySignUtil.sign(result, signKey);
                }
                payHandler.onResult(retCode, result);
            });
        }

        public static void getOrderDetail(final OrderRequest request, final GetOrderHandler orderHandler) {
            final int retCode = orderResult;
            final String signKey = orderSignKey;
            handler.post(() -> {
                OrderResult result = null;
                if (signKey != null) {
                    result = new OrderResult();
                    result.requestId = request.requestId;
                    result.merchantId = request.merchantId;
                    result.sign = PaySignUtil.sign(result, signKey);
                }
                orderHandler.onResult(retCode, result);
            });
        }
    }
}
