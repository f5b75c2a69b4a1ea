/*
 * Dagger factory that supplies RxRequestAPI by getting an OkHttpClient from clientProvider and
 * passing it to ReaderApiModule.provideBookApiService2. The static helper turns a null result into
 * a NullPointerException with Dagger's message.
 */
package com.peltarel.reader.network.module;

import com.peltarel.reader.network.RxRequestAPI;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("cast")
public final class ReaderApiModule_ProvideBookApiService2Factory implements Provider<RxRequestAPI> {
  private final ReaderApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ReaderApiModule_ProvideBookApiService2Factory(
      ReaderApiModule module, Provider<OkHttpClient> clientProvider) {

    // These asserts only run when assertions are enabled for the JVM.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public RxRequestAPI get() {
    // Each get() asks clientProvider for a client and calls the module method again.
    return provideBookApiService2(module, clientProvider.get());
  }

  public static RxRequestAPI provideBookApiService2(
      ReaderApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideBookApiService2(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
