// Stand-in for the game engine's host activity: a plain Activity, no engine runs here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
