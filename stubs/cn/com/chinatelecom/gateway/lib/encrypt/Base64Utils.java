// Replacement for the telecom gateway SDK's Base64Utils: hands on to the platform's Base64.
package cn.com.chinatelecom.gateway.lib.encrypt;

import android.util.Base64;

public class Base64Utils {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
