/*
 * A holder type whose nested AppPrivacy class has no fields or methods.
 */
package projectdemo.smsf.com.projecttemplate.bean;

/**
 * 用户协议（本地 assets/privacy.json）
 */
public class AppPrivacyBean {

    public static class AppPrivacy {
    }
}
