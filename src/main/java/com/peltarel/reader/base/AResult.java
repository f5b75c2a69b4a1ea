package com.peltarel.reader.base;

import java.io.Serializable;

/**
 * Envelope of every API reply: {"code": 0, "msg": "...", "data": ...}. code 0
 * (BookConstant.CODE_SUCC) is success; data may be null.
 */
public class AResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
