/*
 * Reads assets/privacy.json whole as UTF-8 text, or gives null when it can't.
 */
package projectdemo.smsf.com.projecttemplate.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 本地的用户协议数据
 */
public class SimulateNetAPI {

    public static String getPrivacyData(Context context) {
        try (InputStream in = context.getAssets().open("privacy.json")) {
            // The \A delimiter makes next() return the whole stream; an empty or missing file
            // throws, and the catch turns that into null.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
