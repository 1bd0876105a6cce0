/* Stand-in for the ad service's banner view; it holds no ad. */
package com.google.android.gms.ads;

public class AdView {
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
