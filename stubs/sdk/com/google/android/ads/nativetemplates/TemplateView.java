// Stand-in for Google's native ad template view: a plain FrameLayout that shows nothing.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /** No native ad is ever loaded here, so there is nothing to lay out. */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
