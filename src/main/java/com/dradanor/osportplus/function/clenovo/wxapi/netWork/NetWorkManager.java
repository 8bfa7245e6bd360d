/*
 * Asks DesayNetWork for a WeChat QR code for a device and turns the asynchronous reply into an
 * app-wide broadcast. The constructor passes the listener field to DesayNetWork.getInstance, so
 * replies arrive through that listener. getWechatQRCode only sends the request, and the result
 * comes back later through OnNetworkEventCallBack. Errors are only logged, and no broadcast is
 * sent for them.
 */
package com.dradanor.osportplus.function.clenovo.wxapi.netWork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dradanor.osportplus.function.clenovo.wxapi.DesayNetWork;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.request.DeviceInfo;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.response.ResponseEntity;
import com.dradanor.osportplus.function.clenovo.wxapi.netWork.response.ResponseQRC;
import com.dradanor.osportplus.utils.UIUtils;

public class NetWorkManager {


    private DesayNetWork desayNetWork;

    public NetWorkManager(Context context) {
        // The listener field is initialised before the constructor body runs, so getInstance
        // receives a non-null listener here.
        desayNetWork = DesayNetWork.getInstance(context,listener);
    }

    /**
     * Does nothing when deviceInfo is null or no DesayNetWork instance was obtained, and the
     * caller gets neither a result nor an error.
     */
    public void getWechatQRCode(DeviceInfo deviceInfo) {
        if (null != desayNetWork && null != deviceInfo) {
            desayNetWork.getWechatQRCode(deviceInfo);
        }
    }

    DesayNetWork.OnNetWorkCallBackListener listener = new DesayNetWork.OnNetWorkCallBackListener() {
        @Override
        public void OnNetworkEventCallBack(int event, ResponseEntity responseEntity) {

            responseEntity.getStateCode();
            responseEntity.getMsg();
            // The data string is the JSON body of the reply; only event 2029 reads it below, as a
            // ResponseQRC.
            String data = responseEntity.getData();
            switch (event) {
                // WeChat QR code response: forward mac and url as a broadcast
                case 2029:
                   ResponseQRC qrcBack = JSON.parseObject(data, ResponseQRC.class);
                    // Receivers of this action read the "qrcBack" Bundle extra, which holds the
                    // "mac" and "wechatUrl" string entries.
                    Intent intent = new Intent();
                    intent.setAction("com.dradanor.lenovo.addwechat");
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", qrcBack.getMac());
                    bundle.putString("wechatUrl", qrcBack.getWxurl());
                    intent.putExtra("qrcBack", bundle);
                    UIUtils.getContext().sendBroadcast(intent);

            }
        }

        @Override
        public void OnNetworkErrorCallBack(int event, int error_code) {

            // A failed request ends here, so a receiver waiting for the QR code broadcast hears
            // nothing.
            Log.e("tunnello", "event = "+event + ",error_code = " + error_code);

        }
    };

}
