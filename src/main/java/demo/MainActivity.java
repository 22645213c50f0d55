/*
 * Sets up the app's single activity: on create it registers itself with JSBridge, then opens a new
 * splash dialog.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

/** The program's start: hands itself to JSBridge and shows the loading splash. */
public class MainActivity extends Activity {
    /**
     * Static, so every onCreate replaces it with a freshly built dialog.
     */
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }
}
