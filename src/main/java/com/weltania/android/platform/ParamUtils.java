/*
 * Reads configuration from asset files, loaded whole as UTF-8 text and optionally parsed as JSON
 * or properties, and from the app's manifest metadata, with a variant that maps a missing key to
 * an empty string.
 */
package com.weltania.android.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils {

    public static String readAssetAsString(Context context, String name) throws IOException {
        InputStream inputStream = context.getAssets().open(name);
        // With the \A delimiter next() returns the whole asset as one token; an empty asset has
        // none, so next() throws NoSuchElementException.
        Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
        try {
            return s.next();
        } finally {
            s.close();
        }
    }

    public static JSONObject readAssetAsJson(Context context, String name) throws IOException, JSONException {
        String jsonStr = readAssetAsString(context, name);
        return new JSONObject(jsonStr);
    }

    public static Properties readAssetAsProperties(Context context, String name) throws IOException {
        String ps = readAssetAsString(context, name);
        Properties properties = new Properties();
        properties.load(new StringReader(ps));
        return properties;
    }

    public static String getMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // A missing metadata bundle and an absent key both give null and end in
        // NameNotFoundException; other values, such as an integer, are returned via toString.
        Object s = info.metaData == null ? null : info.metaData.get(name);
        if (s == null) {
            throw new PackageManager.NameNotFoundException("metadata not found: " + name);
        }
        return s.toString();
    }

    public static String getMetaDataSafety(Context context, String name){
        // On NameNotFoundException res stays "", so a missing key and a key set to an empty value
        // look the same to callers.
        String res = "";
        try{
            res = getMetaData(context, name);
        }catch (PackageManager.NameNotFoundException e){
        }
        return res;
    }

}
