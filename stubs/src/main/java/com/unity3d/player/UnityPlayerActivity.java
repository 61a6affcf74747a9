// Stand-in for the game engine's host activity: a plain Activity, no engine runs here. Like the
// engine's, it takes every key event (they belong to the game), so BACK does not finish it.
package com.unity3d.player;

import android.app.Activity;
import android.view.KeyEvent;

public class UnityPlayerActivity extends Activity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
