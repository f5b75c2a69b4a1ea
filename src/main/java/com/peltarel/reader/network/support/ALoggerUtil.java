/*
 * Routes each HTTP log line to LogUtils.i with an "http : " prefix.
 */
package com.peltarel.reader.network.support;

import com.peltarel.reader.utils.LogUtils;

public class ALoggerUtil implements ALoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogUtils.i("http : " + message);
    }
}
