package com.peltarel.reader.component;

import android.content.Context;

import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.module.CupidModule;
import com.peltarel.reader.network.module.ReaderApiModule;

import dagger.Component;

/**
 * App-wide component held by cupidApplication. MainComponent depends on it for the API service
 * and the application context.
 */
@Component(modules = {ReaderApiModule.class, CupidModule.class})
public interface AppComponent {

    Context getContext();

    RxRequestAPI getReaderApiService();
}
