// Stand-in for the ad SDK's interstitial: no ad service; every ad loads, shows and is closed.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();
        void onAdClick();
        void onAdClosed();
        void onRenderFail(int code, String message);
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoEnd();
    }

    /**
     * Calls back before returning and ignores adId; the real SDK requests an ad from its service
     * and reports later.
     */
    public void loadAd(String adId, InterstitialAdLoadListener listener) {
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        Log.i("InterstitialAd", "shown on " + activity);
        listener.onAdShow();
        listener.onAdClosed();
    }

    public void destroy() {
        Log.i("InterstitialAd", "destroyed");
    }
}
