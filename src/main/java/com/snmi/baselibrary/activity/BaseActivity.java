/*
 * Screens extend this to share one start-up order: the layout from getLayout() is set before any
 * hook, so findViewById works in every hook, and a hook a subclass leaves alone does nothing.
 */
package com.snmi.baselibrary.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有界面的基类：按 getLayout() 设置布局，再依次调用 initView()、initData()、initListener()
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }
}
