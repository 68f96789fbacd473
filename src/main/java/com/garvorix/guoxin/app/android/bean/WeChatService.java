/*
 * Simple holder for a WeChat account id, a numeric sex code and a numeric type; isMale reports
 * true only when the code is 0.
 */
package com.garvorix.guoxin.app.android.bean;

public class WeChatService {
    private String weChat;// 微信号
    private int sex;// 性别，0为男
    private int type;
    public int getSex() {
        return sex;
    }

    public boolean isMale()
    {
        return sex==0;
    }
    public int getType() {
        return type;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
