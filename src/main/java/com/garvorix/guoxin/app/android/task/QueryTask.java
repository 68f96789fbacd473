/*
 * Builds order-list queries that share one request type and one response type and differ only in
 * their command ID. The factory methods set that ID: 30212 for open orders, 30213 for limit orders
 * and 30214 for history orders. The annotation declares no cmdID, so the ID comes from those
 * factories. post fills in paging, keyword, sort and language and returns this for chaining. On
 * success the callback receives the response's Statistics array.
 */
package com.garvorix.guoxin.app.android.task;

import com.jjyf.adt.task.TaskAnnotation;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.SettingConfig;

import model.OrderQueryRequest;
import model.OrderQueryResponse;
import app.model.Statistics;

@TaskAnnotation(longChannelSupport = true, shortChannelSupport = true)
public class QueryTask extends CallBackTask<OrderQueryRequest, OrderQueryResponse, Statistics[]> {
    public QueryTask(){
        super(new OrderQueryRequest(),new OrderQueryResponse());
        ((OrderQueryRequest) request).session = UserBean.getSession();
    }
    public static QueryTask getOpenOrder(){
        QueryTask getOpenOrderTask = new QueryTask();
        getOpenOrderTask.setCmdID(30212);
        return getOpenOrderTask;
    }
    public static QueryTask getLimitOrder(){
        QueryTask getLimitOrderTask = new QueryTask();
        getLimitOrderTask.setCmdID(30213);
        return getLimitOrderTask;
    }
    public static QueryTask getHistoryOrder(){
        QueryTask getHistoryOrderTask = new QueryTask();
        getHistoryOrderTask.setCmdID(30214);
        return getHistoryOrderTask;
    }

    @Override
    protected int isSuccess() {
        return ((OrderQueryResponse) response).status;
    }

    @Override
    protected int getCode() {
        return ((OrderQueryResponse) response).code;
    }

    @Override
    protected String getErrorMsg() {
        return ((OrderQueryResponse) response).message;
    }

    @Override
    protected Statistics[] getInfo() {
        return ((OrderQueryResponse) response).items;
    }

    /**
     * index and size are copied as given, level becomes the keyword and stopSurplus becomes the
     * sort field. The language string is re-read on each call.
     */
    public QueryTask post(int index,int size,String level,String stopSurplus){
        ((OrderQueryRequest) request).index=index;
        ((OrderQueryRequest) request).size=size;
        ((OrderQueryRequest) request).keyword=level;
        ((OrderQueryRequest) request).sort=stopSurplus;
        ((OrderQueryRequest) request).language = SettingConfig.getInstance().getLanguageString();
        return this;
    }
}
