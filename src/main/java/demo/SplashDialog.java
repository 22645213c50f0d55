/*
 * Builds a full-screen splash dialog that cannot be cancelled. Its centred vertical column holds a
 * tips text above a percent text. The setters change those texts' content, colour and visibility
 * and the column's background until dismissSplash closes the dialog.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The loading splash over the game: tips and the loading percent, until the script hides it. */
public class SplashDialog extends Dialog {
    private final LinearLayout mRootView;
    private final TextView mTipsView;
    private final TextView mPercentView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The back key and outside touches do not close it, so only dismissSplash or dismiss does.
        setCancelable(false);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setGravity(Gravity.CENTER);
        // Tips are added as child 0 and percent as child 1; the tests and Run read the texts by
        // these indexes.
        mRootView.addView(mTipsView);
        mRootView.addView(mPercentView);
        setContentView(mRootView);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Puts each tip on its own line: {"a","b"} gives "a\nb", and an empty array gives an empty
        // text.
        mTipsView.setText(TextUtils.join("\n", tips));
    }

    public void setBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // There is no clamping: 42 shows "42%" and 150 shows "150%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean visible) {
        // INVISIBLE rather than GONE, so the hidden texts keep their space and the column does not
        // shift.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
