/*
 * Dagger module that hands the Context passed to its constructor to any binding in the graph that
 * needs a Context.
 */
package com.peltarel.reader.network.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class CupidModule {

    private Context context;

    public CupidModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return this.context;
    }
}
