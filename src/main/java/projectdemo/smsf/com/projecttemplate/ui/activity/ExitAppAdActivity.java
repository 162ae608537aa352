/*
 * Shows the exit screen; its button ends the running mini program through the SDK and then closes
 * this screen, so one press leaves both.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.view.View;

import com.snmi.baselibrary.activity.BaseActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

import projectdemo.smsf.com.projecttemplate.R;

/**
 * 退出页：按钮关闭小程序和本页
 */
public class ExitAppAdActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_exit_app_ad;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DCUniMPSDK.getInstance().closeCurrentApp();
                finish();
            }
        });
    }
}
