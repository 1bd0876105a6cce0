/* Stand-in for the ad service's request; the ads here are a plain stand-in that loads no network ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
