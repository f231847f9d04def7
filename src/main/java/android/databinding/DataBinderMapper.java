/*
 * Maps a layout resource id to a binding object that wraps an inflated view of that layout. Each
 * returned binding finds its own child views from the given root.
 */
package android.databinding;

import android.view.View;

import com.gun0912.multimessage.R;
import com.gun0912.multimessage.databinding.ActivityMainBinding;
import com.gun0912.multimessage.databinding.LayoutInputBinding;

/**
 * Gives DataBindingUtil the binding of each binding layout, written by hand as the data binding
 * compiler would generate it.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Compares the id against each known layout in turn. Any other id, including 0, gets null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_input) {
            return new LayoutInputBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
