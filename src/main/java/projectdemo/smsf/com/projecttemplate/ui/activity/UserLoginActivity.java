/*
 * Signs in as the user this device was registered as: the click takes userId from the default
 * store, copies it into the "user_login" store and closes the screen.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.snmi.baselibrary.activity.BaseActivity;
import com.snmi.login.ui.utils.SharedPUtils;

import projectdemo.smsf.com.projecttemplate.R;

/**
 * 登录（替身）：以本设备注册到的用户登录，登录服务不在此重建
 */
public class UserLoginActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty when registration never stored an id, because SPStaticUtils gives "" for a
                // missing key, which isEmpty catches.
                String userId = SPStaticUtils.getString("userId");
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showShort("设备尚未注册，无法登录");
                    // The screen stays open, so the user sees the toast and may try again once
                    // registered.
                    return;
                }
                SharedPUtils.setUserLogin(UserLoginActivity.this, userId);
                finish();
            }
        });
    }
}
