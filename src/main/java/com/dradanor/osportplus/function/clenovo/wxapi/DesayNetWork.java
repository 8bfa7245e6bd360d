package com.dradanor.osportplus.function.clenovo.wxapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.request.DeviceInfo;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.response.ResponseEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the WeChat binding server. Each request posts JSON and reports on the main thread:
 * a reply with state code STATE_OK goes to OnNetworkEventCallBack with the request's event code,
 * anything else to OnNetworkErrorCallBack with the state code, the HTTP status, or
 * ERROR_NETWORK when no reply came. The server is osport.server.url when that system property is
 * set (a local stand-in), else BASE_URL.
 */
public class DesayNetWork {

    public static final int EVENT_WECHAT_QRCODE = 2029;
    public static final int STATE_OK = 200;
    public static final int ERROR_NETWORK = -1;
    private static final String BASE_URL = "https://wechat-binding.example";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static DesayNetWork instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnNetWorkCallBackListener listener;

    public interface OnNetWorkCallBackListener {
        void OnNetworkEventCallBack(int event, ResponseEntity responseEntity);

        void OnNetworkErrorCallBack(int event, int error_code);
    }

    private DesayNetWork() {
    }

    /** One client for the app; the latest listener given receives every result. */
    public static synchronized DesayNetWork getInstance(Context context, OnNetWorkCallBackListener listener) {
        if (instance == null) {
            instance = new DesayNetWork();
        }
        instance.listener = listener;
        return instance;
    }

    public void getWechatQRCode(DeviceInfo deviceInfo) {
        post("/wechat/qrcode", JSON.toJSONString(deviceInfo), EVENT_WECHAT_QRCODE);
    }

    private void post(String path, String json, final int event) {
        String url = System.getProperty("osport.server.url", BASE_URL) + path;
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(event, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    error(event, response.code());
                    return;
                }
                final ResponseEntity entity = JSON.parseObject(body, ResponseEntity.class);
                if (entity.getStateCode() != STATE_OK) {
                    error(event, entity.getStateCode());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnNetworkEventCallBack(event, entity);
                    }
                });
            }
        });
    }

    private void error(final int event, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnNetworkErrorCallBack(event, code);
            }
        });
    }
}
