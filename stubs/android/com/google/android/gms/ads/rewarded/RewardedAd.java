// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
// No ad is served: load() delivers an ad only after a test has called deliverNextLoad(), and only
// such an ad grants its reward, once, when shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedAd {
    private static final AtomicBoolean deliverNext = new AtomicBoolean(false);

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {}

    /** Test hook: the next load() hands one ad to its callback. */
    public static void deliverNextLoad() {
        deliverNext.set(true);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        // With no load armed, the callback is never called at all, whereas the SDK reports a
        // failure through onAdFailedToLoad.
        if (deliverNext.getAndSet(false)) {
            callback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError("The ad has already been shown."));
            }
            return;
        }
        shown = true;
        // Reward and dismissal both come at once inside show with no ad on screen, where the SDK
        // waits for the user.
        listener.onUserEarnedReward();
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
