/*
 * Sends each trade operation through RequestLauncher.submitTask under the same host key,
 * "MARS_SHORT_HOST", with a fixed path per operation, so callers pass only the CallBackTask that
 * carries the request and gets the result.
 */
package api;

import app.network.RequestLauncher;

import com.garvorix.guoxin.app.android.task.CallBackTask;

/**
 * Abstract with only static methods, so it is used without instances; a new operation is one more
 * method with its own /trades path.
 */
public abstract class TradeApi {

    public static void cancelOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/cancel", callBackTask);
    }

    public static void closeOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/close", callBackTask);
    }

    public static void queryTradingAccount(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/queryTradingAccount", callBackTask);
    }

    public static void queryHistoryOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/queryHistoryOrder", callBackTask);
    }

    public static void queryLimitOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/queryLimitOrder", callBackTask);
    }

    public static void queryOpenOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/queryOpenOrder", callBackTask);
    }

    public static void placeOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/order", callBackTask);
    }

    public static void modifyOrder(CallBackTask callBackTask) {
        RequestLauncher.submitTask("MARS_SHORT_HOST", "/trades/modify", callBackTask);
    }
}
