/*
 * Dagger module that builds the OkHttpClient used for API calls, with logging, headers, timeouts
 * and retry, and wraps it in the RxRequestAPI from rxApiService.
 */
package com.peltarel.reader.network.module;

import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.rxApiService;
import com.peltarel.reader.network.support.AHeaderInterceptor;
import com.peltarel.reader.network.support.ALoggerUtil;
import com.peltarel.reader.network.support.ALoggingInterceptor;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

@Module
public class ReaderApiModule {
    public ReaderApiModule() {

    }

    @Provides
    public OkHttpClient provideOkHttpClient(){
        // The logger is added before AHeaderInterceptor, and OkHttp runs interceptors in the order
        // they are added, so the logged request does not yet carry the headers AHeaderInterceptor
        // adds.
        ALoggingInterceptor httpLoggingInterceptor = new ALoggingInterceptor(new ALoggerUtil());
        httpLoggingInterceptor.setLevel(ALoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connects or reads that take more than 20 seconds fail with an error;
        // retryOnConnectionFailure lets OkHttp retry some connection failures on its own.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(new AHeaderInterceptor());

        return builder.build();
    }

    @Provides
    protected RxRequestAPI provideBookApiService2(OkHttpClient client) {
        return rxApiService.getInstance(client).getServiceNew();
    }
}
