// Stand-in for the ads SDK (no ad service is reached here): only the callback the app overrides.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
