package com.peltarel.reader.network.support;

/**
 * 带错误码的异常
 */
public class ExceptionHandle$ResponeThrowable extends Exception {
    /**
     * The constructor sets only the cause and code. This message field stays null and is separate
     * from getMessage(), which comes from the cause.
     */
    public int code;
    public String message;

    public ExceptionHandle$ResponeThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
