/*
 * One piece of an image's Base64 text; ended is true only on the last piece.
 */
package projectdemo.smsf.com.projecttemplate.bean;

/**
 * 小程序分段发来的图片 Base64：{str, ended}
 */
public class SaveBaseImgBean {

    private String str;

    private boolean ended;

    public String getStr() {
        return str;
    }

    public boolean isEnded() {
        return ended;
    }
}
