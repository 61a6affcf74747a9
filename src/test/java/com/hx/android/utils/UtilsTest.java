/*
 * Exercises the SDK's utility paths under Robolectric, with TestHost.reset run before every test.
 * The tests cover OAID lookup through a bound service, the offline dialog loop at launch, crash
 * posting followed by hand-off to the default handler, and sign config loading. They also cover
 * reading the channel from an APK signing block, the asset and meta-data helpers, and mapping
 * network exceptions to user messages. Helpers resolve string resources, run the OAID callback to
 * completion, and write byte arrays into the app's cache directory.
 */
package com.hx.android.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Parcel;

import com.hx.android.R;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.WeltaNiaApi;
import com.hx.android.data.WeltaNiaConfig;
import com.hx.android.platform.WeltaNiaPlatform;
import com.unity3d.rjengineb.TestHost;
import com.weltania.android.platform.ParamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The Robolectric application, fetched again after each reset and used for resources, system
     * services, shadows and the cache directory.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private String text(int id) {
        return app.getString(id);
    }

    /**
     * Requests the OAID through the callback API and returns what the callback stored. The
     * one-element array lets the lambda write a result, and TestHost.idle runs queued work so the
     * callback has fired before the value is read; if it has not fired, the method returns null.
     */
    private String oaid() {
        String[] got = {null};
        WeltaNiaApi.getInstance().getOAID(v -> got[0] = v);
        TestHost.idle();
        return got[0];
    }

    @Test
    public void oaidFromServiceOrUnknown() {
        // A bind to this action in that package is answered by the local Binder below, so the
        // lookup finds a service without a real device.
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.hwid", "Oaid"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // The reply follows the standard AIDL layout: an exception header first,
                        // then the string result that the caller reads.
                        reply.writeNoException();
                        reply.writeString("oaid-42");
                        return true;
                    }
                });
        assertEquals("oaid-42", oaid());

        // Clearing the stored OAID forces a fresh lookup. With the action now unbindable, that
        // lookup fails and the result is "unknown".
        SdkConfig.getInstance().setDeviceOAID("");
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        assertEquals("unknown", oaid());
    }

    @Test
    public void offlineRequestRetriesAndDetects() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Marks the active network as disconnected Wi-Fi, so the launch-time request sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With this manufacturer, the first offline message is the hx_mi_disconnect text rather
        // than the general one.
        ShadowBuild.setManufacturer("Xiaomi");
        TestHost.launch();
        assertEquals(text(R.string.hx_mi_disconnect), TestHost.message());
        android.app.Dialog offline = TestHost.top();

        // Retrying while still offline shows the general disconnect text. A second retry keeps the
        // same dialog instance on top instead of stacking a new one.
        TestHost.click("brPositive");
        assertEquals(text(R.string.hx_disconnect_error), TestHost.message());
        TestHost.click("brPositive");
        assertSame(offline, TestHost.top());

        // After the original network info is restored, the negative button leads to an
        // NG_InitResult whose code is success.
        shadowOf(cm).setActiveNetworkInfo(online);
        TestHost.click("brNegative");
        assertEquals("success", TestHost.sent("NG_InitResult").getString("code"));
    }

    @Test
    public void crashIsPostedThenHandedOn() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // Installed before init, so the test can check that the crash still reaches this handler
        // after the report is posted.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        CrashReporter.getInstance().init("/crash");
        // The exception is thrown on a separate thread so it goes uncaught to the default handler;
        // join waits for that to finish before the asserts run.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
        assertTrue(TestHost.server.crashes.stream().anyMatch(c -> c.contains("boom")));
        assertEquals("boom", handed.get(0).getMessage());
    }

    @Test
    public void signConfigWithoutValidSignKeepsDefaults() {
        // The expected URL is the default user API base plus the path. Neither a Sign value that
        // the loader does not accept nor a config with no Sign key may change it.
        String url = WeltaNiaConfig.userApi + "/game/sdk/init";
        assertEquals(url, SdkConfig.getUserApiUrl("/game/sdk/init"));
        SdkConfig.getInstance().loadSignConfig("{\"Sign\":\"bm90LWEtc2lnbg==\"}");
        assertEquals(url, SdkConfig.getUserApiUrl("/game/sdk/init"));
        SdkConfig.getInstance().loadSignConfig("{}");
        assertEquals(url, SdkConfig.getUserApiUrl("/game/sdk/init"));
    }

    @Test
    public void walleChannelFromSigningBlock() throws Exception {
        // Builds a one-entry ZIP to serve as the plain APK. With no archive comment, the
        // end-of-central-directory record is the last 22 bytes, and its central directory offset
        // field sits at byte 16 of that record. That puts the field 6 bytes from the end, read
        // little-endian as ZIP requires.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
        }
        byte[] plain = bytes.toByteArray();
        ByteBuffer eocd = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN);
        int cd = eocd.getInt(plain.length - 6);
        // Builds an APK signing block holding one ID-value pair, with this JSON as the value. For
        // the 17-byte value the block is 44 + 17 = 61 bytes: 8 for size, 8 for pair length (4 + 17
        // = 21), 4 for the ID, 17 for the value, 8 for size again and 16 for the magic. Both size
        // fields hold 36 + 17 = 53.
        byte[] value = "{\"channel\":\"xyz\"}".getBytes(StandardCharsets.UTF_8);
        ByteBuffer block = ByteBuffer.allocate(44 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(36 + value.length).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(36 + value.length).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(plain.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The signing block is placed directly before the central directory, so every byte from
        // the old offset onward moves back by the block length.
        apk.put(plain, 0, cd).put(block.array()).put(plain, cd, plain.length - cd);
        // Rewrites the central directory offset to the old offset plus the 61-byte block, so a
        // reader finds the block just before the central directory.
        apk.putInt(apk.capacity() - 6, cd + block.capacity());

        // An APK without the block leaves the default channel code. The same file name is then
        // rewritten with the signed bytes, and the new platform instance reads the channel again.
        app.getApplicationInfo().sourceDir = write("signed.apk", plain);
        new WeltaNiaPlatform();
        assertEquals("yxchannelmain", SdkConfig.getChannelCode());
        app.getApplicationInfo().sourceDir = write("signed.apk", apk.array());
        new WeltaNiaPlatform();
        assertEquals("xyz", SdkConfig.getChannelCode());
    }

    /**
     * Writes the bytes into the app's cache directory, replacing any file of that name, and
     * returns the path for use as sourceDir.
     */
    private String write(String name, byte[] data) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getPath();
    }

    @Test
    public void paramUtilsAssetsAndMetaData() throws Exception {
        assertTrue(ParamUtils.readAssetAsString(app, "hx_channel.json").contains("YXGGameChannel"));
        assertEquals("10001", ParamUtils.readAssetAsJson(app, "hxsdk_config.json").getString("AppId"));
        assertEquals(1, ParamUtils.readAssetAsProperties(app, "hx_channel.json").size());
        assertEquals("92001", ParamUtils.getMetaData(app, "92_app_id"));
        assertEquals("paykey92", ParamUtils.getMetaData(app, "92_pay_key"));
        // The safe form turns a missing key into an empty string, while the plain form throws
        // NameNotFoundException.
        assertEquals("", ParamUtils.getMetaDataSafety(app, "missing"));
        assertThrows(android.content.pm.PackageManager.NameNotFoundException.class,
                () -> ParamUtils.getMetaData(app, "missing"));
        // A manifest without meta-data: not found, and "" from the safe form.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals("", ParamUtils.getMetaDataSafety(app, "92_app_id"));
    }

    @Test
    public void errorMessageMapping() {
        // Each exception is paired with its expected message resource. Several are subclasses of
        // others in the table, for example ConnectException of SocketException,
        // SSLHandshakeException of SSLException, and SocketTimeoutException of
        // InterruptedIOException. Each row therefore checks that a subclass gets its own text
        // rather than its parent's.
        Object[][] cases = {
                {new SocketTimeoutException(), R.string.hx_socket_timeout},
                {new ConnectException(), R.string.hx_connect_error},
                {new UnknownHostException(), R.string.hx_unknown_host},
                {new NoRouteToHostException(), R.string.hx_noroute_tohost},
                {new SSLHandshakeException("x"), R.string.hx_ssl_handshake},
                {new SSLProtocolException("x"), R.string.hx_ssl_protocol},
                {new SSLException("x"), R.string.hx_ssl_error},
                {new SocketException(), R.string.hx_socket_error},
                {new java.io.InterruptedIOException(), R.string.hx_interrupted_io},
                {new IOException(""), R.string.hx_error_unknown}};
        for (Object[] c : cases) {
            // The class name is the assertion message, so a failure names the case.
            assertEquals(c[0].getClass().getName(), text((Integer) c[1]), BRUtils.getErrorMessage((Throwable) c[0]));
        }
        // An IOException with an empty message maps to the unknown-error text, while one with a
        // message gets that message back unchanged.
        assertEquals("disk full", BRUtils.getErrorMessage(new IOException("disk full")));
    }
}
