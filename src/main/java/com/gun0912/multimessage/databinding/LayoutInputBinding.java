/*
 * Binding for the message input area, used on its own or nested inside ActivityMainBinding. It
 * watches no observable fields and has no variables, so its binding hooks do nothing. setActivity
 * is its only link to the activity.
 */
package com.gun0912.multimessage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gun0912.multimessage.MainActivity;
import com.gun0912.multimessage.R;

/**
 * The binding of layout_input, written by hand as the data binding compiler would generate it:
 * text changes of et_message go to onMessageTextChanged, and tv_send_message calls sendMessage().
 */
public class LayoutInputBinding extends ViewDataBinding {
    public final EditText etMessage;
    public final TextView tvSendMessage;

    public LayoutInputBinding(DataBindingComponent bindingComponent, View root) {
        // Declares zero observable fields, which is why onFieldChange always reports no change.
        super(bindingComponent, root, 0);
        etMessage = root.findViewById(R.id.et_message);
        tvSendMessage = root.findViewById(R.id.tv_send_message);
        setRootTag(root);
    }

    public void setActivity(MainActivity activity) {
        tvSendMessage.setOnClickListener(v -> activity.sendMessage());
        // Each call adds one more watcher and removes none. Calling setActivity twice delivers
        // every text change to the activity twice.
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, not just the changed part. This includes the empty
                // text left after clearing the field.
                activity.onMessageTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
