package com.dradanor.osportplus.function.clenovo.wxapi.netWork.response;

/**
 * The envelope of every binding-server reply: a state code, a message and the payload as a JSON
 * string that the caller parses into the type the event names.
 */
public class ResponseEntity {

    private int    stateCode;
    private String msg;
    private String data;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
