package com.peltarel.reader.network.support;

/**
 * Holder of ResponeThrowable, the exception that carries an error code (BasePresenter.errorEvent
 * logs its code).
 */
public class ExceptionHandle {

    /**
     * 带错误码的异常
     */
    public static class ResponeThrowable extends Exception {
        /**
         * The constructor sets only the cause and code. This message field stays null and is separate
         * from getMessage(), which comes from the cause.
         */
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
