// Stand-in for the ad SDK's rewarded video: no ad service; every ad loads and plays through.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.util.Log;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();
        void onAdClick();
        void onAdDismissed();
        void onAdFailed(String message);
        void onVideoStart();
        void onVideoPause();
        void onVideoComplete();
        void onVideoSkip();
        void onPicAdEnd();
        void onReward();
    }

    public void loadAd(String adId, RewardVideoLoadListener listener) {
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    /**
     * Fires all events at once and never a skip or failure; the real SDK reports them as the video
     * plays.
     */
    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        Log.i("RewardVideoAd", "shown on " + activity);
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onReward();
        listener.onAdDismissed();
    }
}
