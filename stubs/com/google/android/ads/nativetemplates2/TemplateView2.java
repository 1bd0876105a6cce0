/* Stand-in for the native ad template view: it shows which ad it holds as plain text. */
package com.google.android.ads.nativetemplates2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView2 extends TextView {
    public TemplateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        setText("Ad: " + nativeAd.adUnitId);
    }
}
