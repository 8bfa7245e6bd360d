package com.dradanor.osportplus.function.clenovo.wxapi.netWork.request;

/**
 * The watch asking for a WeChat binding code: its Bluetooth address and name, sent as JSON.
 */
public class DeviceInfo {

    private String mac;
    private String name;

    public DeviceInfo(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
