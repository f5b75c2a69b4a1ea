package com.peltarel.reader.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class rxApiService {

    private static volatile rxApiService instance = null;
    private RxRequestAPI serviceNew = null;

    private rxApiService(OkHttpClient okHttpClient) {
        // All calls go through the given client, with Gson decoding responses and RxJava
        // Observables as return types. The system property reader.api.url points the app at
        // another server (the replacement in stubs/server).
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.api.url", "https://reader-api.example"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        if (serviceNew == null) {
            synchronized (RxRequestAPI.class) {
                serviceNew = retrofit.create(RxRequestAPI.class);
            }
        }
    }

    /**
     * Only the first call's okHttpClient is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static rxApiService getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (rxApiService.class) {
                if (instance == null) {
                    instance = new rxApiService(okHttpClient);
                }
            }
        }
        return instance;
    }

    public RxRequestAPI getServiceNew() {
        return serviceNew;
    }
}
