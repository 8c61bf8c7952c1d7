package com.d2c.d2c_alfa_sdk_library.net;

/**
 * Envelope of every API reply, decoded by Gson from {"code": int, "msg": String, "data": T}.
 * code 0 is success (HttpConfig.RESPONSE_CODE_OK); data is null when the reply carries none.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    /**
     * Used by presenters to hand a local failure (e.g. code -1 with the exception message) to the
     * same view callback that receives server replies.
     */
    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
