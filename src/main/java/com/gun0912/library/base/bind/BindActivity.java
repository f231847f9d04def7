/*
 * Activity base that inflates getLayoutId() through data binding in onCreate and keeps the binding
 * for subclasses.
 */
package com.gun0912.library.base.bind;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.gun0912.library.base.LibraryActivity;
import com.gun0912.library.util.BaseUtil;

public abstract class BindActivity<B extends ViewDataBinding> extends LibraryActivity {
    protected B binding;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the layout on the activity before it returns, so initView() runs
        // inside this call while binding is still unassigned.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    protected void toast(String message) {
        BaseUtil.toast(this, message);
    }
}
