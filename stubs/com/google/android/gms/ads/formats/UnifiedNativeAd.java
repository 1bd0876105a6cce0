/* Stand-in for the ad service's native ad: it only knows the unit it came from. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public final String adUnitId;

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
