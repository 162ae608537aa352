/*
 * Registration reply read from JSON; the tests expect its userid to stay the same across launches
 * on one device while the token changes.
 */
package projectdemo.smsf.com.projecttemplate.bean;

/**
 * 设备注册的返回
 */
public class UserAnonyMousBean {

    private int code;

    private String userid;

    private String token;

    public int getCode() {
        return code;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
