package com.unity3d.rjengineb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hx.android.BRApplication;
import com.hx.android.core.SdkCore;
import com.weltania.android.platform.YXGGameChannel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
    }

    /** BRApplication starts the SDK with the channel, the activity ends with init success and its size. */
    @Test
    public void startEndsWithInitAndScreenSize() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BRApplication);
        MainActivity activity = TestHost.launch();
        assertTrue(SdkCore.getPlatform() instanceof YXGGameChannel);
        assertEquals("success", TestHost.sent("NG_ProtocolResult").getString("code"));
        assertEquals("success", TestHost.sent("NG_InitResult").getString("code"));
        View content = activity.findViewById(android.R.id.content);
        JSONObject size = TestHost.sent("NG_ScreenSizeChange");
        assertTrue(content.getWidth() > 0);
        assertEquals(content.getWidth(), size.getInt("width"));
        assertEquals(content.getHeight(), size.getInt("height"));
        // 闪屏图来自game_transition.png / the splash image comes from the asset
        ImageView splash = (ImageView) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
        assertNotNull(splash.getDrawable());
    }
}
