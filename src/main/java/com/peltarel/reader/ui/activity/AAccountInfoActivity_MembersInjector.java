/*
 * Assigns the RxRequestAPI instance directly to the activity's package-private bookApi field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.RxRequestAPI;

public final class AAccountInfoActivity_MembersInjector {
    public static void injectBookApi(AAccountInfoActivity instance, RxRequestAPI bookApi) {
        instance.bookApi = bookApi;
    }
}
