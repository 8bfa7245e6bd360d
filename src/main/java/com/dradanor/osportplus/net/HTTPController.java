package com.dradanor.osportplus.net;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL off the main thread and hands the reply text to a Handler as msg.obj, with the
 * caller's what. A failed request or an error status sends nothing. The system property
 * osport.server.url, when set, replaces the scheme and host of every URL (a local stand-in server).
 */
public class HTTPController {

    private static HTTPController instance;
    private OkHttpClient client;

    public static synchronized HTTPController getInstance() {
        if (instance == null) {
            instance = new HTTPController();
        }
        return instance;
    }

    public void open(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public void getNetworkData(String url, final Handler handler, final int what) {
        String server = System.getProperty("osport.server.url");
        if (server != null) {
            url = url.replaceFirst("^https?://[^/]+", server);
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    handler.obtainMessage(what, body).sendToTarget();
                }
            }
        });
    }
}
