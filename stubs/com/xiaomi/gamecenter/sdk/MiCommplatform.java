// Stand-in for the sign-in SDK: no service; a login succeeds once the player agreed to the privacy terms.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform sInstance = new MiCommplatform();
    private boolean mUserAgreed = false;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        mUserAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (mUserAgreed) {
            // Uses a random UUID as the session id; the real SDK's comes from its account service.
            listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString()));
        } else {
            listener.finishLoginProcess(-102, null);
        }
    }
}
