/*
 * Checks under Robolectric that a BindFragment subclass gets a working binding. A fragment on
 * layout_input is added to a container with commitNow. The test then confirms that the binding
 * root sits under that container, that its views are the ones found there, and that toast() shows
 * the given text.
 */
package com.gun0912.library.base.bind;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gun0912.multimessage.R;
import com.gun0912.multimessage.databinding.LayoutInputBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BindFragmentTest {

    /** A caller's fragment on the input layout. */
    public static class InputFragment extends BindFragment<LayoutInputBinding> {
        @Override
        protected int getLayoutId() {
            return R.layout.layout_input;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Passing the container lets the layout be inflated against it. The test later expects
            // the root to end up as the container's direct child.
            return setContentView(container);
        }
    }

    @Test
    public void fragmentGetsItsBinding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The transaction places the fragment by container id, so the container needs a real one.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        InputFragment fragment = new InputFragment();
        // commitNow runs the transaction synchronously, so onCreateView has finished before the
        // assertions run.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        assertSame(container, fragment.binding.getRoot().getParent());
        assertSame(fragment.binding.etMessage, container.findViewById(R.id.et_message));
        fragment.toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }
}
