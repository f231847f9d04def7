/*
 * Base fragment that inflates a data-binding layout chosen by the subclass, keeps the generated
 * binding in a field for subclass use, and offers a shared activity-manager instance and a toast
 * shortcut.
 */
package com.gun0912.library.base.bind;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gun0912.library.custom.CustomActivityManager;
import com.gun0912.library.util.BaseUtil;

public abstract class BindFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected CustomActivityManager am = CustomActivityManager.getInstance();

    protected abstract int getLayoutId();

    @Nullable
    public View setContentView(ViewGroup container) {

        // Inflates with attachToRoot false, so the caller adds the returned root itself; binding
        // stays null until this runs.
        binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), getLayoutId(), container, false);

        return binding.getRoot();

    }

    protected void toast(String message) {
        BaseUtil.toast(getActivity(), message);
    }

}
