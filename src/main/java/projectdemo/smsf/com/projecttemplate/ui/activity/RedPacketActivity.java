/*
 * Shows a received coupon from the extras it was started with.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.widget.TextView;

import com.snmi.baselibrary.activity.BaseActivity;

import projectdemo.smsf.com.projecttemplate.R;

/**
 * 领到的优惠券：金额与有效期
 */
public class RedPacketActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void initView() {
        TextView text = findViewById(R.id.text);
        // A missing TicketValue reads 0; a double joins as text with at least one decimal, so 5
        // shows as "5.0元优惠券", then the end date on a new line.
        text.setText(getIntent().getDoubleExtra("TicketValue", 0) + "元优惠券\n有效期至 " + getIntent().getStringExtra("ValidEnd"));
    }
}
