/*
 * Robolectric tests of the JSBridge calls made by the game script. Each test starts MainActivity,
 * makes bridge calls, then checks the splash views or the scripts sent back. Scripts are read from
 * the log, because the ConchJNI stub logs each one under its own tag. Splash changes are checked
 * only after the main looper has been idled. The ad and login SDKs are either the stubs, which
 * answer at once, or Mockito mocks whose captured listeners the test fires by hand.
 */
package demo;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.InterstitialAd.*;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd.*;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity mActivity;

    @Before
    public void setUp() {
        // setup() runs onCreate through onResume, so each test starts with the bridge holding this
        // activity and the splash showing.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so splash changes queued there are applied
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The ConchJNI stub logs every script under this tag, so these messages are the scripts
        // run so far, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static ViewGroup splash() {
        // The content frame holds the view given to setContentView as child 0, which is the
        // splash's column.
        return (ViewGroup) ((ViewGroup) MainActivity.mSplashDialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static TextView text(int index) {
        // Index 0 is the tips text and 1 the percent text, following SplashDialog's add order.
        return (TextView) splash().getChildAt(index);
    }

    @Test
    public void startHandsTheActivityToTheBridgeAndShowsTheSplash() {
        assertSame(mActivity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void loadingShowsTheTruncatedPercentAndTextInfoHidesAndShowsTheTexts() {
        // 99.9 must show as "99%": the fraction is dropped, not rounded up.
        JSBridge.loading(99.9);
        JSBridge.showTextInfo(false);
        idle();
        assertEquals("99%", text(1).getText().toString());
        // After showTextInfo(false) neither text may be shown.
        assertFalse(text(0).isShown() || text(1).isShown());
        JSBridge.showTextInfo(true);
        idle();
        assertTrue(text(0).isShown() && text(1).isShown());
    }

    @Test
    public void fontAndBackgroundColoursChangeTheSplash() {
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#336699");
        idle();
        // The "#rrggbb" string must colour both texts, so "#ff0000" must equal Color.RED.
        assertEquals(Color.RED, text(0).getCurrentTextColor());
        assertEquals(Color.RED, text(1).getCurrentTextColor());
        // setBackgroundColor leaves a ColorDrawable on the column, which is why this cast holds.
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) splash().getBackground()).getColor());
    }

    @Test
    public void tipsShowEachTipAndAnEmptyArrayShowsNone() throws Exception {
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        idle();
        assertEquals("a\nb", text(0).getText().toString());
        JSBridge.setTips(new JSONArray());
        idle();
        assertEquals("", text(0).getText().toString());
    }

    @Test
    public void hideSplashDismissesIt() {
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void exitGameKillsThisProcess() {
        JSBridge.exitGame();
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginFailsBeforeThePrivacyAgreementAndSucceedsAfterIt() {
        // The stub platform refuses login until it is told the user agreed, so the first call must
        // send toLoginFail and the call after toUserAgreed must send toLoginSucc.
        JSBridge.toLogin();
        JSBridge.toUserAgreed();
        JSBridge.toLogin();
        assertEquals(Arrays.asList("window.toLoginFail()", "window.toLoginSucc()"), scripts());
    }

    @Test
    public void loginCodeMinus18006SendsNothingAndOtherFailuresSendLoginFail() {
        MiCommplatform platform = mock(MiCommplatform.class);
        // The static mock lives only inside the try, long enough for toLogin to fetch the mocked
        // platform; its miLogin does nothing, so the listener is fired by hand below.
        try (MockedStatic<MiCommplatform> mocked = mockStatic(MiCommplatform.class)) {
            mocked.when(MiCommplatform::getInstance).thenReturn(platform);
            JSBridge.toLogin();
        }
        ArgumentCaptor<OnLoginProcessListener> login = ArgumentCaptor.forClass(OnLoginProcessListener.class);
        verify(platform).miLogin(same(mActivity), login.capture());
        // Code -18006 must send no script, while another code such as -12 must send exactly one
        // toLoginFail.
        login.getValue().finishLoginProcess(-18006, null);
        assertEquals(0, scripts().size());
        login.getValue().finishLoginProcess(-12, null);
        assertEquals(Arrays.asList("window.toLoginFail()"), scripts());
    }

    @Test
    public void rewardedVideoSendsSuccessOnce() {
        // The stub fires onVideoComplete, onReward and onAdDismissed in one go, and exactly one
        // success script must come of them.
        JSBridge.playVideo("1");
        assertEquals(Arrays.asList("window.playVideoSucc({\"state\":1})"), scripts());
    }

    /**
     * The mocked ad's loadAd does nothing, so the captured listener lets the test choose the load
     * outcome.
     */
    private static RewardVideoLoadListener loadListener(RewardVideoAd ad) {
        ArgumentCaptor<RewardVideoLoadListener> load = ArgumentCaptor.forClass(RewardVideoLoadListener.class);
        verify(ad).loadAd(anyString(), load.capture());
        return load.getValue();
    }

    private RewardVideoInteractionListener shownVideo(RewardVideoAd ad) {
        // A load success must make the bridge call showAd on this activity; the returned listener
        // lets the test play out the video.
        loadListener(ad).onAdLoadSuccess();
        ArgumentCaptor<RewardVideoInteractionListener> shown = ArgumentCaptor.forClass(RewardVideoInteractionListener.class);
        verify(ad).showAd(same(mActivity), shown.capture());
        return shown.getValue();
    }

    @Test
    public void skippedOrFailedVideoAndFailedLoadSendFailureAndARepeatedEndSendsNothingMore() {
        // Each playVideo must construct a new RewardVideoAd, so constructed() indexes 0 to 3 match
        // the four plays.
        try (MockedConstruction<RewardVideoAd> ads = mockConstruction(RewardVideoAd.class)) {
            JSBridge.playVideo("1");
            RewardVideoInteractionListener skipped = shownVideo(ads.constructed().get(0));
            skipped.onVideoSkip();
            skipped.onVideoComplete();
            JSBridge.playVideo("2");
            loadListener(ads.constructed().get(1)).onAdLoadFailed(-1, "no ad");
            JSBridge.playVideo("3");
            RewardVideoInteractionListener completed = shownVideo(ads.constructed().get(2));
            completed.onVideoComplete();
            completed.onVideoComplete();
            JSBridge.playVideo("4");
            shownVideo(ads.constructed().get(3)).onAdFailed("x");
        }
        // Trace: play 1 is skipped, giving a fail, and its late complete adds nothing; play 2
        // fails to load, giving a fail; play 3 completes twice, giving one success; play 4 gets
        // onAdFailed, giving a fail.
        assertEquals(Arrays.asList("window.playVideoFail()", "window.playVideoFail()",
                "window.playVideoSucc({\"state\":1})", "window.playVideoFail()"), scripts());
    }

    @Test
    public void interstitialShowsOnTheActivityAndIsDestroyedOnlyWhenClosed() {
        // The mocked construction replaces the stub, so show fires no callbacks and the test
        // closes the ad itself.
        try (MockedConstruction<InterstitialAd> ads = mockConstruction(InterstitialAd.class)) {
            JSBridge.playInsertAd("2");
            InterstitialAd ad = ads.constructed().get(0);
            ArgumentCaptor<InterstitialAdLoadListener> load = ArgumentCaptor.forClass(InterstitialAdLoadListener.class);
            verify(ad).loadAd(anyString(), load.capture());
            load.getValue().onAdLoadSuccess();
            ArgumentCaptor<InterstitialAdInteractionListener> shown = ArgumentCaptor.forClass(InterstitialAdInteractionListener.class);
            verify(ad).show(same(mActivity), shown.capture());
            // Showing alone must not destroy the ad; only onAdClosed may.
            verify(ad, never()).destroy();
            shown.getValue().onAdClosed();
            verify(ad).destroy();
        }
    }
}
