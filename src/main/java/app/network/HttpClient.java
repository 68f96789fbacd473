package app.network;

import network.http.HttpClientConfig;

import okhttp3.OkHttpClient;

/**
 * The client for device registration. It carries no header or token interceptor, so a
 * registration request cannot ask for a token again.
 */
public final class HttpClient {

    private static volatile OkHttpClient client;

    private HttpClient() {
    }

    public static OkHttpClient client() {
        if (client == null) {
            synchronized (HttpClient.class) {
                if (client == null) {
                    client = HttpClientConfig.createTimeoutClient(15L).build();
                }
            }
        }
        return client;
    }
}
