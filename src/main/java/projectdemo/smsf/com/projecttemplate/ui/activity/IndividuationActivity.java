/*
 * Shows the personalized-recommendation switch and saves every change under "personalizeRec" in
 * the default store, so a reopened screen shows the last choice.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.blankj.utilcode.util.SPStaticUtils;
import com.snmi.baselibrary.activity.BaseActivity;

import projectdemo.smsf.com.projecttemplate.R;

/**
 * 个性化推荐开关，保存为偏好
 */
public class IndividuationActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_individuation;
    }

    @Override
    protected void initView() {
        Switch rec = findViewById(R.id.switch_rec);
        // A user who never touched the switch sees it on, since the default is true.
        rec.setChecked(SPStaticUtils.getBoolean("personalizeRec", true));
        rec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on each change, so there is no save button and leaving the screen loses
                // nothing.
                SPStaticUtils.put("personalizeRec", isChecked);
            }
        });
    }
}
