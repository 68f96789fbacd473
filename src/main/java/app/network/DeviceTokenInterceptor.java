/*
 * Adds a semicolon-separated user-agent header to every request and, for requests whose isToken
 * header is present and not "false", also attaches a device token, registering the device when
 * none is stored. intercept asks ensureDeviceToken for the token, which calls registerDevice only
 * when the stored token is blank and saves the result in DeviceConfig. registerDevice posts device
 * details to the APP host and calls itself again through a shared attempt counter until it
 * succeeds or gives up with null. When a successful response body reports a device-token error,
 * the stored token is cleared and the request is sent once more with a newly registered token.
 */
package app.network;

import android.text.TextUtils;

import com.garvorix.guoxin.app.android.application.BaseApplication;
import com.garvorix.guoxin.app.android.base.BaseInfo;
import com.garvorix.guoxin.app.android.configs.DeviceConfig;
import com.garvorix.guoxin.app.android.configs.DeviceConfigWrapper;
import com.garvorix.guoxin.app.android.configs.HttpConfigs;
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import app.util.DeviceInfo;
import app.util.StringResolver;

public class DeviceTokenInterceptor implements Interceptor {

    /**
     * Counts consecutive registerDevice calls in the current round; it is read and written only
     * inside the synchronized registerDevice and goes back to 0 on success or when giving up.
     */
    private int registerAttempts = 0;

    /**
     * Returns the stored token unless it is blank; then it registers, writes the new token into
     * DeviceConfig so later calls reuse it, and returns it, or returns null without touching the
     * config when registration gives up.
     */
    private synchronized String ensureDeviceToken() {
        DeviceConfig deviceConfig = new DeviceConfigWrapper().getDeviceConfig();
        String token = deviceConfig.getDeviceToken();

        if (StringResolver.isBlank(token)) {
            synchronized (DeviceTokenInterceptor.class) {
                if (StringResolver.isBlank(token)) {
                    String registered = registerDevice();
                    if (registered == null) {
                        return null;
                    }
                    token = registered;
                    deviceConfig.setDeviceToken(token);
                }
            }
        }

        return token;
    }

    /**
     * Turns one header into one user-agent field: the value followed by ';', or a bare ';' when
     * the header is missing or holds the literal text "null", so every field keeps its slot.
     */
    private String headerValue(Headers request, String name) {
        String value = request.get(name);
        if (value == null || "null".equals(value)) {
            return ";";
        }
        return value + ";";
    }

    /**
     * Fields come in a fixed order: system, channel, appName, token, X-IDENTIFY-TOKEN,
     * x-auth-token. For example system=android, appName=X and nothing else gives "android;;X;;;;".
     */
    private String buildUserAgent(Headers request) {
        StringBuilder builder = new StringBuilder();
        builder.append(headerValue(request, "system"));
        builder.append(headerValue(request, "channel"));
        builder.append(headerValue(request, "appName"));

        // The token slot is filled only when isToken is exactly "true" and a non-blank token is
        // stored; otherwise it stays empty, but its ';' is still appended below.
        if (request.names().contains("isToken") && "true".equals(request.get("isToken"))) {
            String token = new DeviceConfigWrapper().getDeviceConfig().getDeviceToken();
            if (!StringResolver.isBlank(token)) {
                builder.append(token);
            }
        }

        builder.append(";");
        builder.append(headerValue(request, "X-IDENTIFY-TOKEN"));
        builder.append(headerValue(request, "x-auth-token"));
        return builder.toString();
    }

    public synchronized String registerDevice() {
        // Gives up after two failed attempts and resets the counter for the next round
        registerAttempts++;
        // The counter is raised before the check, so a round posts at most two requests. Example:
        // the first call fails, the recursive second call fails, and the third call sees 3, resets
        // to 0 and returns null.
        if (registerAttempts > 2) {
            registerAttempts = 0;
            return null;
        }

        String url = new UrlConfigWrapper().getUrlConfig().getHost("APP") + "/device/register";
        FormBody.Builder params = new FormBody.Builder();
        params.add("id", DeviceInfo.getAndroidId())
                .add("type", DeviceInfo.getModel())
                .add("system", "android")
                .add("systemVersion", DeviceInfo.getOsVersion())
                .add("appVersion", "" + HttpConfigs.VERSION)
                .add("appChannel", BaseApplication.currentChannelHead())
                .add("isToken", "false");

        // With isToken set to "false", this request takes the plain path if it passes through
        // intercept, rather than asking for a token again.
        Request request = new Request.Builder()
                .header("isToken", "false")
                .url(url)
                .post(params.build())
                .build();

        try {
            Response response = HttpClient.client().newCall(request).execute();
            if (response.isSuccessful()) {
                String body = BaseInfo.getInfo(response.body().string()).value;
                // Every double-quote character is removed, so a value such as "abc" with quotes
                // becomes abc; an empty result counts as a failed attempt.
                body = body.replace("\"", "");
                if (TextUtils.isEmpty(body)) {
                    return registerDevice();
                }
                // Success ends the round, so the next registration again gets two attempts.
                registerAttempts = 0;
                return StringResolver.reverse2(body);
            }
            // A failed HTTP response is closed before the retry; an IOException below also uses up
            // an attempt.
            response.close();
            return registerDevice();
        } catch (IOException ignore) {
            return registerDevice();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Headers requestSnapshot = original.headers();
        Request.Builder requestBuilder = original.newBuilder();

        // Only requests with an isToken header whose value is anything but "false" get a device
        // token; all others take the user-agent-only path at the end.
        if (requestSnapshot.names().contains("isToken") && !"false".equals(requestSnapshot.get("isToken"))) {
            String token = ensureDeviceToken();
            if (token == null) {
                // Registration gave up, so the request goes on without device-token and with
                // isToken rewritten to "false".
                return chain.proceed(requestBuilder
                        .headers(requestSnapshot)
                        .header("isToken", "false")
                        .header("user-agent", buildUserAgent(requestSnapshot))
                        .build());
            }

            // header() replaces any same-named value copied from the original, so device-token and
            // user-agent hold only the values set here.
            Response response = chain.proceed(requestBuilder
                    .headers(requestSnapshot)
                    .header("device-token", token)
                    .header("user-agent", buildUserAgent(requestSnapshot))
                    .build());

            // Unsuccessful responses are returned unread; only successful bodies are parsed for a
            // token error.
            if (response.isSuccessful()) {
                try {
                    String body = response.body().string();
                    if (BaseInfo.getInfo(body).isDeviceTokenError()) {
                        // Stored token was rejected: drop it, register again and retry once
                        DeviceConfig deviceConfig = new DeviceConfigWrapper().getDeviceConfig();
                        deviceConfig.setDeviceToken("");
                        // The config now holds an empty token, so this call goes through
                        // registerDevice again.
                        token = ensureDeviceToken();
                        Request.Builder retryBuilder = original.newBuilder()
                                .headers(requestSnapshot)
                                .header("user-agent", buildUserAgent(requestSnapshot));
                        // Without a token the retry is marked isToken false, as above.
                        if (token == null) {
                            retryBuilder.header("isToken", "false");
                        } else {
                            retryBuilder.header("device-token", token);
                        }
                        // The retry's response is returned without being checked for another token
                        // error.
                        response = chain.proceed(retryBuilder.build());
                    } else {
                        // The body was consumed above, so hand back a fresh copy of it
                        MediaType mediaType = response.body().contentType();
                        response = response.newBuilder().body(ResponseBody.create(mediaType, body)).build();
                    }
                } catch (Exception e) {
                    // The body is already consumed, so the failure goes to the caller instead.
                    throw new IOException(e);
                }
            }

            return response;
        }

        return chain.proceed(requestBuilder
                .headers(requestSnapshot)
                .header("user-agent", buildUserAgent(requestSnapshot))
                .build());
    }
}
