/*
 * Decodes Base64 image text and writes it as a new PNG file in the app's external pictures folder,
 * telling the user by toast whether that worked.
 */
package projectdemo.smsf.com.projecttemplate.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SplashHelperUtils {

    /**
     * 把 Base64 图片解码后保存，并提示是否保存成功
     */
    public static void base64ToImgSave(Context context, String base64) {
        try {
            // Invalid Base64 throws IllegalArgumentException, which the catch turns into the
            // failure toast, as the tests check with "not base64!".
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Named by the current time in milliseconds, so each save adds a file; the bytes are
            // written as given, whatever their format.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            ToastUtils.showShort("图片已保存");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("图片保存失败");
        }
    }
}
