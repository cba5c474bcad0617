// Stand-in for the ad SDK (not served by Maven Central; an ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This calls the listener at once. The SDK calls it after initialization completes.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
