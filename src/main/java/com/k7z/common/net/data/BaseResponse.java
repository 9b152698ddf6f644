package com.k7z.common.net.data;

/** The API's answer envelope: code 200 is success, msg says why not, data is the payload. */
public class BaseResponse<T> {
    private int code;
    private String msg = "";
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
