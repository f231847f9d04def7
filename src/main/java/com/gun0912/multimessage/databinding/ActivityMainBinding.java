/*
 * Binding for the main screen. The constructor finds the root, the banner container and the two
 * media buttons, and builds a nested LayoutInputBinding for the included input area. setActivity
 * connects everything to the activity and watches its showMedia field. Any change to that field
 * marks the binding dirty, and executeBindings then applies the field's current value to both
 * buttons.
 */
package com.gun0912.multimessage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gun0912.multimessage.MainActivity;
import com.gun0912.multimessage.R;

/**
 * The binding of activity_main, written by hand as the data binding compiler would generate it:
 * the photo and video buttons call pickPhoto() and pickVideo() and show only while showMedia is
 * true.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final LinearLayout viewRoot;
    public final FrameLayout bannerContainer;
    public final LayoutInputBinding includeInput;
    private final View btnPhoto;
    private final View btnVideo;
    private MainActivity mActivity;
    private boolean mDirty = true;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding can watch. It matches the single
        // slot 0 used in setActivity.
        super(bindingComponent, root, 1);
        viewRoot = (LinearLayout) root;
        bannerContainer = root.findViewById(R.id.banner_container);
        btnPhoto = root.findViewById(R.id.btn_photo);
        btnVideo = root.findViewById(R.id.btn_video);
        includeInput = new LayoutInputBinding(bindingComponent, root.findViewById(R.id.include_input));
        setRootTag(root);
    }

    public void setActivity(MainActivity activity) {
        mActivity = activity;
        includeInput.setActivity(activity);
        btnPhoto.setOnClickListener(v -> activity.pickPhoto());
        btnVideo.setOnClickListener(v -> activity.pickVideo());
        // Registering slot 0 routes later changes of showMedia to onFieldChange. invalidateAll
        // then schedules a first executeBindings so the buttons match the field's current value.
        updateRegistration(0, activity.showMedia);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Returning true tells the base class the change matters, so it schedules a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        // Before setActivity there is no activity to read, so the buttons keep the visibility from
        // the layout.
        if (mActivity != null) {
            int visibility = mActivity.showMedia.get() ? View.VISIBLE : View.GONE;
            btnPhoto.setVisibility(visibility);
            btnVideo.setVisibility(visibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirty;
    }
}
