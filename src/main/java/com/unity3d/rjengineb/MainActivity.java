/*
 * Hosts the Unity player as the app's main activity: it picks the screen orientation from a stored
 * preference, shows a splash image over the game until the game asks to hide it, and reports
 * content-area sizes back to the game through NativeHelper.sendNGMethod. Lifecycle callbacks are
 * passed on to SDKUtil after the superclass call, except in onDestroy, where SDKUtil goes first.
 * The game calls GameToAndroid with a method name and one string, and reflection resolves that to
 * a public single-String method on this class; most such methods just forward to SDKUtil,
 * GameUtil, TradingUtils or BuglyUtil. The size monitor is attached in onResume and detached in
 * onPause. lastContentWidth and lastContentHeight are shared by the listener,
 * startWindowSizeMonitor and refreshDisplaySize.
 */
package com.unity3d.rjengineb;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shsdk.TradingUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    public static String TAG = "MainActivity";
    /**
     * Copied unchanged into the buglyAppID entry of the JSON that GN_getNativeData returns.
     */
    static String buglyAppID = "YOUR_BUGLY_APP_ID";
    static String m_sJavaCode = "10000";
    private ImageView gameIcon;
    private LinearLayout splashLayout;
    private View contentView;
    /**
     * Null whenever no listener is registered; stopWindowSizeMonitor resets it so the next
     * startWindowSizeMonitor registers a fresh one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last size sent to the game, 0 until the first send, so the first non-zero measurement always
     * counts as a change.
     */
    private int lastContentWidth = 0;
    private int lastContentHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other step so SDKUtil has its activity before SDKUtil.onCreate runs
        // below.
        SDKUtil.appActivity = this;
        // Applied before the splash is added, and read again on every create, so a changed
        // preference takes effect on the next launch.
        this.setRequestedOrientation(GetOrientation());
        addSplashLogo();
        TradingUtils.appActivity = this;
        SDKUtil.onCreate(savedInstanceState);
        // contentView is first assigned in startWindowSizeMonitor, so here it is still null and
        // nothing is sent; the first size goes out from onResume.
        refreshDisplaySize();
    }

    protected int GetOrientation() {
        // Unity keeps PlayerPrefs in a SharedPreferences file named after the package with this
        // suffix, so the value is read straight from the game's saved prefs.
        SharedPreferences sharePre = getSharedPreferences(String.format("%s.v2.playerprefs", this.getPackageName()), Context.MODE_PRIVATE);
        String szData = sharePre.getString("LocalCache_launcher_ScreenOrientation", "{}");
        Log.d(TAG, "LocalCache_launcher_ScreenOrientation: " + szData);
        String szIsPortrait = "";
        try {
            // The stored value is URL-encoded JSON; for example %7B%22isPortrait%22%3A%221%22%7D
            // decodes to {"isPortrait":"1"}.
            szData = URLDecoder.decode(szData, "UTF-8");
            Log.d(TAG, "URLEncoder ScreenOrientation: " + szData);
            JSONObject json = new JSONObject(szData);
            szIsPortrait = json.optString("isPortrait");
        } catch (Exception e) {
            e.printStackTrace();
            // A missing key (the "{}" default gives ""), bad encoding or bad JSON all land on the
            // empty string and therefore on landscape.
            szIsPortrait = "";
        }
        Log.d(TAG, "GetOrientation: " + szIsPortrait);
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Only the exact text "1" selects portrait; optString also turns a numeric 1 into "1",
        // while "true" or "0" stay landscape.
        if (szIsPortrait.equals("1")) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return orientation;
    }

    private void addSplashLogo() {
        // The null check makes the splash get built at most once for each activity instance.
        if (splashLayout == null) {
            splashLayout = new LinearLayout(this);
            splashLayout.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
            splashLayout.setGravity(Gravity.CENTER);
            gameIcon = new ImageView(this);
            setLogoIvSrc(gameIcon);
            ViewGroup.LayoutParams ivLp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            splashLayout.addView(gameIcon, ivLp);
            ViewGroup.LayoutParams rootLp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // addContentView stacks the dark full-screen layout over the Unity view rather than
            // replacing it.
            this.addContentView(splashLayout, rootLp);
            // Posted rather than run at once, because before layout getWidth and getHeight return
            // 0 and the image would be sized to 0x0.
            gameIcon.post(new Runnable() {
                @Override
                public void run() {
                    adaptLogoIv(gameIcon);
                }
            });
        }
    }

    private void setLogoIvSrc(ImageView iv) {
        try {
            //从assets目录加载过渡图
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("game_transition.png");
            // If the data cannot be decoded, decodeStream gives null and the ImageView is left
            // with no image; a missing asset throws and is only printed.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            iv.setImageBitmap(bitmap);

            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adaptLogoIv(ImageView iv) {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int screenH = getResources().getDisplayMetrics().heightPixels;

        int imgW = iv.getWidth();
        int imgH = iv.getHeight();

        // The scale covers a 1280x720 reference. For a 2400x1080 screen, 2400/1280 = 1.875 and
        // 1080/720 = 1.5, so 1.875 wins, and a 400x200 image becomes 750x375.
        float scale = Math.max(screenW / 1280f, screenH / 720f);

        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // Floor truncates toward zero, so the result is never larger than the exact scaled size.
        lp.width = (int) Math.floor(imgW * scale);
        lp.height = (int) Math.floor(imgH * scale);
        iv.setLayoutParams(lp);
    }

    /**
     * 开始监听窗口大小变化并通知游戏
     */
    protected void startWindowSizeMonitor() {
        // 获取根视图
        if (contentView == null) {
            // Looked up only once and then cached; if the content view is not there yet, the
            // method returns without registering anything, and the next onResume tries again.
            contentView = findViewById(android.R.id.content);
            if (contentView == null) {
                return;
            }
        }

        // 创建布局监听器（如果还没创建）
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Passes where the view is not yet laid out are ignored, so a 0x0 size is
                    // never sent from this listener.
                    if (contentView.getWidth() == 0 || contentView.getHeight() == 0) {
                        return;
                    }

                    int currentWidth = contentView.getWidth();
                    int currentHeight = contentView.getHeight();

                    // 检查大小是否发生变化
                    if (lastContentWidth != currentWidth || lastContentHeight != currentHeight) {
                        lastContentWidth = currentWidth;
                        lastContentHeight = currentHeight;
                        notifySizeChanged(currentWidth, currentHeight);
                    }
                }
            };

            // 添加监听器
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // 初始通知
        if (contentView.getWidth() > 0 && contentView.getHeight() > 0) {
            // This initial send is unconditional, so each onResume re-sends the current size even
            // when it has not changed.
            lastContentWidth = contentView.getWidth();
            lastContentHeight = contentView.getHeight();
            notifySizeChanged(lastContentWidth, lastContentHeight);
        } else {
            // If the view has not been measured yet, the read waits until after the next layout
            // pass.
            contentView.post(() -> {
                lastContentWidth = contentView.getWidth();
                lastContentHeight = contentView.getHeight();
                notifySizeChanged(lastContentWidth, lastContentHeight);
            });
        }
    }

    /**
     * 停止监听窗口大小变化
     */
    protected void stopWindowSizeMonitor() {
        if (contentView != null && layoutListener != null) {
            // contentView stays cached after removal, so refreshDisplaySize can still work while
            // the activity is paused.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * 通知游戏窗口大小变化
     */
    private void notifySizeChanged(int width, int height) {
        // Payload sent under the NG_ScreenSizeChange name, for example
        // {"width":2400,"height":1080}.
        JSONObject data = new JSONObject();
        try {
            data.put("width", width);
            data.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeHelper.sendNGMethod("NG_ScreenSizeChange", data);
        Log.d("WindowSize", "Content size changed: " + width + " x " + height);
    }

    protected void refreshDisplaySize() {
        // Follows the same change test as the layout listener, so calling it from onCreate or
        // onConfigurationChanged never sends a size twice.
        if (contentView != null && contentView.getWidth() > 0 && contentView.getHeight() > 0) {
            int currentWidth = contentView.getWidth();
            int currentHeight = contentView.getHeight();
            if (lastContentWidth != currentWidth || lastContentHeight != currentHeight) {
                lastContentWidth = currentWidth;
                lastContentHeight = currentHeight;
                notifySizeChanged(currentWidth, currentHeight);
            }
        } else {
            if (contentView != null) {
                // While the view has no size yet, the method posts itself to run again, and keeps
                // doing so until a non-zero size appears.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDisplaySize();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // SDKUtil sees every key event first. Its result is ignored, and only the superclass
        // decides whether the event is consumed.
        SDKUtil.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.onResume();

        // 开始监听窗口大小变化
        startWindowSizeMonitor();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKUtil.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtil.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.onPause();
        // 停止监听
        stopWindowSizeMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtil.onStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtil.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtil.onConfigurationChanged(newConfig);
        // Runs after SDKUtil has handled the new configuration; a size that changes only after
        // relayout is caught by the global layout listener instead.
        refreshDisplaySize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKUtil.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKUtil.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in the reverse order of the other callbacks, so SDKUtil is released before
        // the Unity activity is destroyed.
        SDKUtil.onDestroy();
        super.onDestroy();
    }

    /**
     * getMethod finds only public methods with exactly one String parameter. Methods such as
     * getVersionName and GN_SendIntValue cannot be reached this way.
     */
    public String GameToAndroid(final String szMethodName, final String szParams) {
        Log.d(TAG, "GameToAndroid:" + szMethodName + szParams);
        try {
            final Method method = getClass().getMethod(szMethodName, String.class);
            // For example ("GN_isEmulator", "") returns "True" or "False". A void target such as
            // GN_LaunchApplication makes invoke return null, so the caller gets null rather than
            // "".
            return (String) method.invoke(this, szParams);
        } catch (java.lang.NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached for an unknown name, a wrong parameter type, or an exception thrown by the
        // target method.
        return "";
    }


    /**
     * Returns the text "True" or "False" rather than a boolean, because answers go back to the
     * game as strings through GameToAndroid; the data argument is ignored.
     */
    public String hasNotch(String data) {
        String ret = "False";
        // API 28 and above use GameUtil.hasNotchByGoogleAPI. Older releases ask three GameUtil
        // device-specific checks, and any one of them returning true is enough.
        if (Build.VERSION.SDK_INT >= 28) {
            if (GameUtil.hasNotchByGoogleAPI()) {
                ret = "True";
            }
        } else {
            Context context = this.getBaseContext();
            if (GameUtil.hasNotchInOppo(context) || GameUtil.hasNotchInHuawei(context) || GameUtil.hasNotchInMi(context)) {
                ret = "True";
            }
        }
        return ret;
    }

    /**
     * Builds a JSON object with four string entries. Note that the packageName entry holds the
     * app's display label, not its package id.
     */
    public String GN_getNativeData(String data) {
        String ret = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            ApplicationInfo applicationInfo = info.applicationInfo;
            String appLabel = applicationInfo.loadLabel(manager).toString();
            JSONObject obj = new JSONObject();
            obj.put("buglyAppID", buglyAppID);
            obj.put("versionName", versionName);
            obj.put("versionCode", String.valueOf(versionCode));
            obj.put("packageName", appLabel);
            // Any failure while building the object is swallowed, so the caller gets "" instead of
            // partial JSON.
            ret = obj.toString();
        } catch (Exception e) {

        }
        return ret;
    }

    public void GN_LaunchApplication(String data) {
        Log.d(TAG, "GN_LaunchApplication: " + data);
        // GameToAndroid runs on the caller's thread, so changing the view's visibility is moved
        // onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashLayout != null) {
                    // GONE removes the splash from layout. Nothing in this class makes it visible
                    // again, and addSplashLogo will not rebuild it.
                    splashLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    public void GN_onLaunchGame(String data) {
        SDKUtil.GN_onLaunchGame(data);
    }

    public void GN_selectGameMod(String data) {
        SDKUtil.GN_selectGameMod(data);
    }

    public void GN_accountLogin(String data) {
        SDKUtil.GN_accountLogin(null);
    }

    public void GN_accountLogout(String data) {
        SDKUtil.GN_accountLogout(null);
    }

    public void GN_onCallOF(String data) {
        SDKUtil.GN_onCallOF(data);
    }


    public void GN_onSelectServer(String data) {
        SDKUtil.GN_onSelectServer(data);
    }

    public void GN_onNewRole(String data) {
        SDKUtil.GN_onNewRole(data);
    }


    public void GN_onEnterGame(String data) {
        SDKUtil.GN_onEnterGame(data);
    }


    public void GN_restartGame(String data) {
        SDKUtil.restartGame(data);
        return;
    }

    public void GN_setClipboardText(String data) {
        GameUtil.GN_setClipboardText(data);
    }

    public String GN_getClipboardText(String data) {
        return GameUtil.GN_getClipboardText(data);
    }


    public void GN_sendGameInfo(String data) {
        SDKUtil.GN_sendGameInfo(data);
        return;
    }

    public void GN_LoadGameInfo(String data) {
        SDKUtil.GN_LoadGameInfo(data);
        return;
    }

    public void GN_ReportCustomEvent(String data) {
        SDKUtil.GN_ReportCustomEvent(data);
        return;
    }


    public void GN_customRePortData(String data) {
        SDKUtil.GN_customRePortData(data);
        return;
    }

    public void GN_startQQ(String data) {
        GameUtil.GN_startQQ(data);
        return;
    }

    /**
     * 获取版本号
     */
    public String getVersionName() {
        PackageManager packageManager = getBaseContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getBaseContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //版本号
        return packInfo.versionName;
    }

    public void GN_joinQQ(String data) {
        GameUtil.GN_joinQQ(data);
        return;
    }

    public void GN_joinQQGroup(String data) {
        GameUtil.GN_joinQQGroup(data);
        return;
    }

    public void GN_startWX(String data) {
        GameUtil.GN_startWX(data);
        return;
    }

    public void GN_joinWXGroup(String data) {
        GameUtil.GN_joinWXGroup(data);
        return;
    }

    public String GN_getTotalMemorySizeInByte(String data) {
        // The numeric size is returned as its decimal text, for example "3894198272".
        return String.valueOf(GameUtil.getTotalMemorySizeInByte());
    }


    public String GN_getCpuInfo(String data) {
        return GameUtil.getCpuInfo();
    }


    public String GN_isEmulator(String data) {
        return GameUtil.isEmulator() ? "True" : "False";
    }

    /**
     * Only stores the raw string in a static field of BuglyUtil; no setup call is made here.
     */
    public void GN_BuglyInit(String data) {
        BuglyUtil.buglyMsg = data;
    }

    public void GN_TradingBank_Interface(String data) {
        TradingUtils.GN_TradingBank_Interface(data);
        return;
    }


    /**
     * The forwarded call's outcome is discarded, and the game always gets "".
     */
    public String GN_SDKCustomPostEx(String data) {
        SDKUtil.GN_SDKCustomPostEx(data);
        return "";

    }

    public void GN_requestAllowLaunch(String data) {

    }

    public void GN_finishGame(String data) {

    }

    public void GN_BuglyPostException(String data) {
        BuglyUtil.postException(data);
        return;
    }

    public void GN_BuglySetUserId(String data) {
        BuglyUtil.setUserID(data);
        return;
    }

    public void GN_BuglyAddSceneData(String data) {
        BuglyUtil.addSceneData(this, data);
        return;
    }

    public void GN_Mission(String data) {
        SDKUtil.GN_Mission(data);
    }

    /**
     * Does nothing until SDKUtil reports a successful init. It then sends the first clipboard
     * item's text to GameUtil.parseMes, or to SDKUtil.isBoxGame when isBoxGame is true.
     */
    public void getPastData(boolean isBoxGame) {
        if (!SDKUtil.getIsInitSdkSucceed()) {
            return;
        }
        Log.d("OK", "GN_getClipboardText");
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Each condition guards the next: no clipboard service, an empty clipboard, or a clip
            // with zero items all skip the read without throwing.
            if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
                CharSequence addedText = cm.getPrimaryClip().getItemAt(0).getText();
                // If the clip holds no text, getText returns null, which the emptiness check skips.
                String addedTextString = addedText == null ? null : addedText.toString();
                if (!TextUtils.isEmpty(addedTextString)) {
                    Log.d("test", "paste: addedTextString = " + addedTextString);
                    if (!isBoxGame) {
                        GameUtil.parseMes(addedTextString);
                    } else {
                        SDKUtil.isBoxGame(addedTextString);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These typed key/value methods take two arguments, so they are called directly rather than
     * through GameToAndroid.
     */
    public void GN_SendIntValue(int key, long params) {
        SDKUtil.GN_SendIntValue(key, params);
    }

    public void GN_SendStrValue(int key, String params) {
        SDKUtil.GN_SendStrValue(key, params);
        return;
    }

    public void GN_SendFloatValue(int key, float params) {
        SDKUtil.GN_SendFloatValue(key, params);
        return;
    }

    public String GN_GetDeviceInfo(String key) {
        // The key argument is ignored; GameUtil builds the device info from this activity alone.
        return GameUtil.GN_GetDeviceInfo(this);
    }

    public void GN_checkApkUpdate(String data) {

    }

    public void GN_Game_Duration_State(String data) {
        SDKUtil.GN_Game_Duration_State(data);
    }
}
