/*
 * Wraps every API reply as a status, a message and a typed payload.
 */
package com.bratabex.digitproducts.http.response;

/**
 * 接口返回的统一格式：status 为 100 表示成功，否则 msg 为错误信息，data 为数据
 */
public class BaseResponse<T> {

    //------------- MEMBERS ------------------
    private int status;
    private String msg;
    private T data;
    //------------- INIT ---------------------
    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    //------------- METHODS ------------------
    public boolean isSuccess() {
        // Only exactly 100 counts as success; an int status that is never filled stays 0 and
        // fails.
        return status == 100;
    }
}
