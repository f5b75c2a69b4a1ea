/*
 * Assigns the given RxRequestAPI directly to LoginActivity's package-visible bookApi field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.RxRequestAPI;

public final class LoginActivity_MembersInjector {
  public static void injectBookApi(LoginActivity instance, RxRequestAPI bookApi) {
    instance.bookApi = bookApi;
  }
}
