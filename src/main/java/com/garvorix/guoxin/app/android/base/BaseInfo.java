/*
 * Parses a server JSON reply into a flat result with success, message, errCode and value fields,
 * then exposes checks over them. jsonCode records how parsing went: 200 after a good parse, and
 * -2000 when any exception is thrown. The checks classify the reply as a parse failure, a view
 * error, a success, or one of three specific error codes.
 */
package com.garvorix.guoxin.app.android.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    public int jsonCode;
    public int errCode;

    public int success;
    public String message;
    public String value;

    public BaseInfo() {
    }

    /**
     * Fields that are missing or JSON null keep their defaults of 0 or null. A reply with no
     * success field is therefore treated as not successful.
     */
    public static BaseInfo getInfo(String json) {
        try {
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            BaseInfo baseInfo = new BaseInfo();
            JsonElement success = jsonObject.get("success");
            if (success != null && !success.isJsonNull())
                baseInfo.success = success.getAsInt();
            JsonElement message = jsonObject.get("message");
            if (message != null && !message.isJsonNull())
                baseInfo.message = message.getAsString();
            JsonElement errCode = jsonObject.get("errCode");
            if (errCode != null && !errCode.isJsonNull())
                baseInfo.errCode = errCode.getAsInt();

            JsonElement value = jsonObject.get("value");
            if (value != null)
                baseInfo.value = (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) ? value.getAsString() : value.toString();
            baseInfo.jsonCode = 200;
            return baseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            BaseInfo info = new BaseInfo();
            info.jsonCode = -2000;
            return info;
        }
    }

    public boolean isToJsonError() {
        return jsonCode == -2000 && success != 1;
    }

    public boolean isViewError() {
        // This check changes the object: a -2000 code with success 1 is rewritten to -2001. The
        // failure path in getInfo leaves success at 0, so this combination appears only if success
        // is set afterwards.
        if (jsonCode == -2000 && success == 1) jsonCode = -2001;
        return jsonCode == -2001;
    }

    public boolean isSuccess() {
        return success == 1;
    }

    public boolean loginTokenError() {
        return errCode == -2;
    }

    public boolean isDeviceTokenError() {
        return errCode == -1;
    }

    public boolean isBlackList() {
        return errCode == 20108;
    }

}
