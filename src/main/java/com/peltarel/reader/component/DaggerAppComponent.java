/*
 * Dagger component built through its Builder, which takes the two modules and fills in a default
 * ReaderApiModule when none is given. getContext comes from CupidModule. getReaderApiService first
 * gets an OkHttpClient from ReaderApiModule and then passes it with the module to the generated
 * factory. Each provider result goes through a null check.
 */
package com.peltarel.reader.component;

import android.content.Context;

import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.network.module.CupidModule;
import com.peltarel.reader.network.module.ReaderApiModule;
import com.peltarel.reader.network.module.ReaderApiModule_ProvideBookApiService2Factory;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent from ReaderApiModule and CupidModule. Nothing is scoped: every
 * getReaderApiService() call asks the module for a new OkHttpClient, and rxApiService keeps the
 * first one it was given.
 */
public final class DaggerAppComponent implements AppComponent {
    private final ReaderApiModule readerApiModule;

    private final CupidModule cupidModule;

    /**
     * Private, so Builder.build is the only way to create an instance and the module checks in
     * build always run first.
     */
    private DaggerAppComponent(ReaderApiModule readerApiModuleParam, CupidModule cupidModuleParam) {
        this.readerApiModule = readerApiModuleParam;
        this.cupidModule = cupidModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null from provideOkHttpClient throws here with this message instead of being handed to the
     * factory.
     */
    private OkHttpClient getOkHttpClient() {
        return Preconditions.checkNotNull(
                readerApiModule.provideOkHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(
                cupidModule.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RxRequestAPI getReaderApiService() {
        return ReaderApiModule_ProvideBookApiService2Factory.provideBookApiService2(
                readerApiModule, getOkHttpClient());
    }

    public static final class Builder {
        private ReaderApiModule readerApiModule;

        private CupidModule cupidModule;

        private Builder() {
        }

        /**
         * checkNotNull rejects a null argument at once, so a module field is null at build time
         * only when its setter was never called.
         */
        public Builder readerApiModule(ReaderApiModule readerApiModule) {
            this.readerApiModule = Preconditions.checkNotNull(readerApiModule);
            return this;
        }

        public Builder cupidModule(CupidModule cupidModule) {
            this.cupidModule = Preconditions.checkNotNull(cupidModule);
            return this;
        }

        public AppComponent build() {
            // ReaderApiModule has a no-argument constructor, so it may be left out; CupidModule
            // needs the context and is required.
            if (readerApiModule == null) {
                this.readerApiModule = new ReaderApiModule();
            }
            // Throws if cupidModule was never set, because there is no default to fall back on.
            Preconditions.checkBuilderRequirement(cupidModule, CupidModule.class);
            return new DaggerAppComponent(readerApiModule, cupidModule);
        }
    }
}
