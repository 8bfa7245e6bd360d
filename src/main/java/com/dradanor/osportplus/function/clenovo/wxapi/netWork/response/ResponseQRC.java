package com.dradanor.osportplus.function.clenovo.wxapi.netWork.response;

/**
 * The payload of a WeChat QR code reply: the watch it was made for and the URL the QR code holds.
 */
public class ResponseQRC {

    private String mac;
    private String wxurl;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWxurl() {
        return wxurl;
    }

    public void setWxurl(String wxurl) {
        this.wxurl = wxurl;
    }
}
