package com.gun0912.library.custom;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Knows the open activities: the base activity adds each one when it is created and removes it
 * when it is destroyed.
 */
public class CustomActivityManager {

    private static final CustomActivityManager instance = new CustomActivityManager();

    private final ArrayList<Activity> activities = new ArrayList<>();

    public static CustomActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
