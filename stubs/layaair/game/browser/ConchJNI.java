// Stand-in for the game engine's bridge: it runs no script, it logs what the game would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String js) {
        Log.i("ConchJNI", js);
    }
}
