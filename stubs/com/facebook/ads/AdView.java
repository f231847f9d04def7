package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner, an ad service that is not rebuilt here: a plain
 * placeholder view that leaves its parent when destroyed.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
