// Stand-in for Facebook Audience Network's load configs (buildLoadAdConfig().withAdListener(l).build()):
// one config type for every ad kind, carrying the listener the load reports to.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.BooleanSupplier;

public final class LoadAdConfig<L extends AdListener> {
    private final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    /** Reports "no fill" for ad on the main thread, after the call like a real load, unless destroyed by then. */
    void postNoFill(Ad ad, BooleanSupplier destroyed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed.getAsBoolean()) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
