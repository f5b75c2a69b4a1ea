/*
 * Adds identity and client headers to each outgoing OkHttp request. Before the request proceeds,
 * the calling network thread blocks on a latch for up to 10 seconds while Firebase supplies the
 * signed-in user's ID token. If a signed-in user yields no token, or Firebase reports an error, a
 * local 408 response is returned and the server is never called. With nobody signed in, the
 * request continues with an empty JWT header.
 */
package com.peltarel.reader.network.support;

import com.peltarel.reader.ads.AdFactoryM;
import com.peltarel.reader.cupidApplication;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ReaderUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;

public final class AHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Counted down once, either by the token listener or immediately when nobody is signed in.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The lists act as holders that the asynchronous listener fills, since a lambda cannot
        // assign local variables.
        List<String> jwtList = new ArrayList<>();
        List<Exception> errorList = new ArrayList<>();
        if (firebaseUser != null) {
            final long tokenStartTime = System.currentTimeMillis();
            // Passing false lets Firebase return its cached token instead of forcing a refresh.
            firebaseUser.getIdToken(false).addOnCompleteListener(task -> {

                if (task.isSuccessful()) {
                    Map<String, String> tParams = new HashMap<>();
                    // A successful task with no token is logged with the fetch time in
                    // milliseconds; jwtList stays empty, which later becomes the 408 reply.
                    if (task.getResult() == null || task.getResult().getToken() == null) {
                        tParams.put("status", "failure");
                        tParams.put("time", "" + (System.currentTimeMillis() - tokenStartTime));
                        AEventUtils.logEvent(AEventEnums.FetchFirebaseToken, tParams);
                    } else {
                        jwtList.add(task.getResult().getToken());
                    }

                }
                Exception e = task.getException();
                if (e != null) {
                    errorList.add(e);
                }

                countDownLatch.countDown();
            });
        } else {
            countDownLatch.countDown();
        }
        try {
            // The boolean result is ignored: on timeout execution continues, jwtList is still
            // empty for a signed-in user, and the request ends as 408.
            countDownLatch.await(10, TimeUnit.SECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if ((firebaseUser != null && jwtList.size() == 0) || errorList.size() > 0) {
            String message = "Get Token Error, Retry!";
            // Only the first error's type is checked; an invalid-user error changes the message
            // and posts EVENT_NEED_LOGIN on LiveEventBus.
            if (errorList.size() > 0 && (errorList.get(0) instanceof FirebaseAuthInvalidUserException)) {
                message = "Need Login!";
                LiveEventBus.get("EVENT_NEED_LOGIN").post("");
            }
            return new Response.Builder()
                    .request(chain.request())
                    .code(408)
                    .message(message)
                    .protocol(Protocol.HTTP_1_1)
                    .build();
        }
        String jwt = jwtList.size() == 0 ? "" : jwtList.get(0);

        String version = ReaderUtils.getVersionName();

        String uid = AUsersModel.getInstance().getUID();
        // OkHttp rejects null header values, so a missing UID becomes an empty string.
        if (uid == null) {
            uid = "";
        }

        String c = AdFactoryM.instance().getCMake();
        String country = Locale.getDefault().getCountry();

        String selLang = AUsersModel.getInstance().getLang();
        return chain.proceed(chain.request().newBuilder()
                .addHeader("v", version)
                .addHeader("platform", "android")
                .addHeader("JWT", jwt)
                .addHeader("uid", uid)
                .addHeader("c", c)
                .addHeader("country", country)
                .addHeader("selLang", selLang)
                .addHeader("did", FirebaseInstanceId.getInstance().getId())
                .addHeader("carrier", ReaderUtils.getCarrier(cupidApplication.getContext()))
                .build());


    }
}
