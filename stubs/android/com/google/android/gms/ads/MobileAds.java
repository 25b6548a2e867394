// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
// Initialising needs no network: the listener is called at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
