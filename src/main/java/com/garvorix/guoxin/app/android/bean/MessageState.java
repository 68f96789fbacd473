/*
 * Unread in-site message summary: a count and a list of messages. Defaults keep a fresh object
 * usable: count 0, an empty list, and each message starting with isRead "0".
 */
package com.garvorix.guoxin.app.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 站内消息未读 实体类
 */
public class MessageState implements Serializable {

    /**
     * messageNum : 1
     * askerList : [{"isRead":"0","time":"2018-08-24 10:54","content":"..."}]
     */

    public int messageNum = 0;
    /**
     * Starts as an empty list rather than null, so callers can iterate it even before any data
     * arrives.
     */
    public List<BJMessage> askerList = new ArrayList<>();

    public static class BJMessage implements Serializable {
        /**
         * isRead : 0
         * time : 2018-08-24 10:54
         */
        public String isRead = "0";
        public String time;
        public String content;
    }
}
