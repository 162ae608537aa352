/*
 * Switch reply read from JSON: data holds three flags. As primitive booleans, flags missing from
 * the reply read false, and data itself is null when the reply has none.
 */
package projectdemo.smsf.com.projecttemplate.bean;

/**
 * App 开关的返回
 */
public class UserIsFreeBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean isLogin;

        private boolean isOpen;

        private boolean isShowicon;

        public boolean isLogin() {
            return isLogin;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public boolean isShowicon() {
            return isShowicon;
        }
    }
}
