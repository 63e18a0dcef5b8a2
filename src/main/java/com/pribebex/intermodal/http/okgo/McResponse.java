package com.pribebex.intermodal.http.okgo;

/**
 * The API's envelope: {"code":200,"msg":"...","data":...}.
 */
public class McResponse<T> {
    /**
     * JsonCallback treats only 200 as success.
     */
    public int code;
    public String msg;
    public T data;
}
