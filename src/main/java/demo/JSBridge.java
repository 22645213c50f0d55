/*
 * Static entry points for splash-screen updates, MiMo rewarded and interstitial ads, and Xiaomi
 * account login. Outcomes go back to the script engine as calls to window functions, run through
 * ConchJNI.RunJS. Each splash method posts its work to the main-thread handler and acts on
 * MainActivity.mSplashDialog. The ad, agreement and login methods pass mMainActivity to the SDKs,
 * so it must be assigned before any of them is called.
 */
package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whatever thread
     * calls in. This lets the splash dialog be changed safely from any caller.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
   
    
    /**
     * Starts as null and is not assigned here. It is the activity used to show ads and run the
     * account SDK calls.
     */
    static public Activity mMainActivity = null;
    
    public static void send2Js(final String obj) {
    }
    
    /**
     * Dismissal is posted rather than run inline, so it is queued behind any splash update posted
     * earlier.
     */
    public static void hideSplash(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    
    public static void setFontColor(final String hexColor){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else. That exception is raised inside the
                // posted Runnable on the UI thread, not in the caller.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(hexColor));
            }
        });
    }
    
    public static void setTips(final JSONArray newTips){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a plain String array before handing it over. If a
                    // JSONException is thrown partway, the whole update is dropped and the dialog
                    // keeps its previous tips.
                    String[] tips = new String[newTips.length()];
                    for (int i = 0; i < newTips.length(); i++) {
                        tips[i] = newTips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
   
    public static void bgColor(final String hexColor){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(hexColor));
            }
        });
    }
    
    public static void loading(final double percent){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 57.9 shows as 57 and -0.5 becomes 0.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }
    
    public static void showTextInfo(final boolean visible){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(visible);
            }
        });
    }
    

    public static boolean isVideoReported = false;
    /**
     * One flag per call: it is cleared here and set by whichever of complete, skip, load or show
     * failure comes first, so the script gets exactly one of playVideoSucc or playVideoFail.
     * Because it is static, a second playVideo call clears it for both ads.
     */
    public static void playVideo(String id){
        isVideoReported = false;
        final RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID", new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // Showing is chained inside the load callback, so the ad is shown only after
                // loading succeeds. The activity passed is whatever mMainActivity holds when the
                // load finishes.
                rewardVideoAd.showAd(mMainActivity, new RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoComplete() {//播放完成
                        // Only a completed video counts as success. A later skip or failure on the
                        // same ad finds the flag set and reports nothing.
                        if(isVideoReported==false){
                            isVideoReported = true;
                            playVideoSucc();
                        }
                    }

                    @Override
                    public void onAdPresent() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onPicAdEnd() {

                    }

                    @Override
                    public void onVideoSkip() {//中途跳过
                        // Skipping halfway reports failure, so no reward is signalled to the
                        // script.
                        if(isVideoReported==false){
                            playVideoFail();
                            isVideoReported = true;
                        }
                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onAdFailed(String message) {
                        if(isVideoReported==false){
                            isVideoReported = true;
                            playVideoFail();
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                // A load failure never reaches showAd. It is the only failure path that logs,
                // under tag "xmyx" with the SDK error code.
                Log.d("xmyx","onAdLoadFailed"+code);
                if(isVideoReported==false){
                    isVideoReported = true;
                    playVideoFail();
                }
            }

            @Override
            public void onAdRequestSuccess() {

            }
        });
    }

    public static void playVideoSucc(){
        // Builds the call window.playVideoSucc({"state":1}), passing the state as a JSON object
        // argument.
        String js = "window.playVideoSucc(";
        JSONObject obj = new JSONObject();
        try {
            obj.put("state",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        js+=obj+")";
        ConchJNI.RunJS(js);
    }
    public static void playVideoFail(){
        callJsFun("playVideoFail");
    }
    private static void callJsFun(String funName){
        // The name is concatenated directly, so "toLoginFail" becomes window.toLoginFail() with no
        // arguments.
        ConchJNI.RunJS("window."+funName+"()");
    }
    public static void exitGame(){
        // Ends this process at once. Activity lifecycle callbacks such as onDestroy do not get a
        // chance to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    public static void toUserAgreed(){
        MiCommplatform.getInstance().onUserAgreed(mMainActivity);
    }
    public static void toLogin(){
        MiCommplatform.getInstance().miLogin(mMainActivity,new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                String sessionId = "";
                // The account info is read only for code 0. For other codes it is not touched.
                switch (code) {
                    case -18006:
                        //游戏自己处理自己想处理的事情
                        break;
                    case 0:
                        sessionId = miAccountInfo.getSessionId();
                        break;
                    default:
                        break;
                }
                // Code 0 calls toLoginSucc and -18006 reports nothing to the script. Every other
                // code, including -102 and -12, calls toLoginFail.
                switch (code){
                    case -18006:
                        break;
                    case 0://登录成功
                        callJsFun("toLoginSucc");
                        break;
                    case -102://登录失败
                        callJsFun("toLoginFail");
                        break;
                    case -12://取消登录
                        callJsFun("toLoginFail");
                        break;
                    default://登录失败
                        callJsFun("toLoginFail");
                        break;
                }
            }
        });
    }

    public static void playInsertAd(String id){
        // Each call loads a new interstitial. It is released when it is closed or fails.
        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd("YOUR_INTERSTITIAL_AD_ID",new InterstitialAd.InterstitialAdLoadListener(){

            @Override
            public void onAdLoadFailed(int code, String message) {
                interstitialAd.destroy();
            }

            @Override
            public void onAdLoadSuccess() {
                // Shown only after a successful load. It is released on close or render failure.
                // No path in this method sends a result back to the script.
                interstitialAd.show(mMainActivity,new InterstitialAd.InterstitialAdInteractionListener(){

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClosed() {
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoEnd() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }
                });
            }

            @Override
            public void onAdRequestSuccess() {

            }
        });
    }
    

    public static void playFullVideo(String id){
    }
    
}
