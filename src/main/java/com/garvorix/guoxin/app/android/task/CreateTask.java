/*
 * Sends command 30218 with seven caller values mapped onto Location fields, plus the language
 * string, the session, a timestamp and a random number. On success it hands the response's
 * Coordinates to the callback. The response index must equal 1 for success; otherwise size and
 * name supply the failure code and the message.
 */
package com.garvorix.guoxin.app.android.task;

import com.jjyf.adt.task.TaskAnnotation;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.SettingConfig;

import app.model.Location;
import app.model.Container;
import app.model.Coordinates;

@TaskAnnotation(cmdID = 30218, longChannelSupport = true, shortChannelSupport = true)
public class CreateTask extends CallBackTask<Location, Container, Coordinates> {

    @Override
    protected int isSuccess() {
        return ((Container) response).index;
    }

    @Override
    protected int getCode() {
        return ((Container) response).size;
    }

    @Override
    protected String getErrorMsg() {
        return ((Container) response).name;
    }

    @Override
    protected Coordinates getInfo() {
        return ((Container) response).coords;
    }

    /**
     * The arguments map to fields as follows: type to region, times to lat, tolerance to zone,
     * limit to lon, stopLevel to alt, speed to speed and profit to heading.
     */
    public CreateTask(String type, float times, int tolerance, float limit, float stopLevel, float speed, float profit){
        // The postal field below takes Math.random(), which lies in [0,1), times 1000000, rounded,
        // so it falls between 0 and 1000000. For example, 0.4567891 gives 456789.
        super(new Location(),new Container());
        ((Location) request).region =type;
        ((Location) request).lat=times;
        ((Location) request).zone=tolerance;
        ((Location) request).lon = limit;
        ((Location) request).alt = stopLevel;
        ((Location) request).speed = speed;
        ((Location) request).heading = profit;
        ((Location) request).host = SettingConfig.getInstance().getLanguageString();
        ((Location) request).street="";
        ((Location) request).postal = (int)Math.round(Math.random()*1000000);
        ((Location) request).code = System.currentTimeMillis();
        ((Location) request).city = UserBean.getSession();
    }
}
