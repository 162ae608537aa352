/*
 * Reads isVip from the "user_login" store, which defaults to false, and shows one of two fixed
 * texts; no code here changes the flag.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.widget.TextView;

import com.snmi.baselibrary.activity.BaseActivity;
import com.snmi.login.ui.utils.SharedPUtils;

import projectdemo.smsf.com.projecttemplate.R;

/**
 * 会员：显示是否为会员，购买属计费服务，不在此重建
 */
public class MemberVipActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_member_vip;
    }

    @Override
    protected void initView() {
        TextView text = findViewById(R.id.text);
        text.setText(SharedPUtils.getIsVip(this) ? "您已是会员" : "您还不是会员");
    }
}
