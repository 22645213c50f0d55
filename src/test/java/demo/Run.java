/*
 * Reads the system property calls as a JSON array of calls, each a method name plus at most one
 * argument, for example [["loading",42],["hideSplash"]]. When the property is unset, nothing is
 * called. For each call it prints the call itself, every log line the call produced and a one-line
 * summary of the splash state.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/** The start: launches MainActivity, then makes each JSBridge call in "calls", as the script does. */
@RunWith(RobolectricTestRunner.class)
public class Run {
    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            // Every public JSBridge method with that name is invoked, so each overload runs once
            // with the same argument; a name with no match is skipped silently.
            for (Method method : JSBridge.class.getMethods()) {
                if (method.getName().equals(call.getString(0))) {
                    // Clearing the log first leaves only this call's output to print.
                    ShadowLog.clear();
                    // Only the first argument is used. A double parameter gets call.getDouble, so
                    // 42 arrives as 42.0; any other parameter gets the JSON value as it is, such
                    // as a JSONArray for setTips.
                    method.invoke(null, call.length() == 1 ? new Object[0] : new Object[] {
                            method.getParameterTypes()[0] == double.class ? call.getDouble(1) : call.get(1)});
                    // Runs any work queued on the main thread, so the summary shows its effect.
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println(call);
                    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                        System.out.println("  " + item.tag + ": " + item.msg);
                    }
                    ViewGroup root = (ViewGroup) ((ViewGroup) MainActivity.mSplashDialog.findViewById(android.R.id.content)).getChildAt(0);
                    TextView tips = (TextView) root.getChildAt(0);
                    TextView percent = (TextView) root.getChildAt(1);
                    // For example, red text and no background print "splash showing, text shown:
                    // 42%, tips [a, b], font #ffff0000, background none"; colours are printed as
                    // full ARGB hex.
                    System.out.println("  splash " + (MainActivity.mSplashDialog.isShowing() ? "showing" : "not showing")
                            + ", text " + (percent.isShown() ? "shown" : "hidden") + ": " + percent.getText()
                            + ", tips [" + tips.getText().toString().replace("\n", ", ") + "], font #"
                            + Integer.toHexString(percent.getCurrentTextColor()) + ", background "
                            + (root.getBackground() == null ? "none" : "#" + Integer.toHexString(((ColorDrawable) root.getBackground()).getColor())));
                }
            }
        }
    }
}
