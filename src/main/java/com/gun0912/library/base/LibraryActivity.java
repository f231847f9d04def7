/*
 * Base activity that registers itself with CustomActivityManager from creation until destruction,
 * and runs an initView() hook once a layout resource is set.
 */
package com.gun0912.library.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gun0912.library.custom.CustomActivityManager;

public abstract class LibraryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomActivityManager.getInstance().addActivity(this);
    }

    /**
     * initView() runs right after the layout is set, so subclasses look up their views there.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView has inflated the layout, so findViewById works here.
        // Only this int overload calls it; the View overloads do not.
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        CustomActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
