/*
 * Wires LoginActivity to its layout. The constructor finds each required view under a root view,
 * casts it and assigns it to the activity's field, then attaches listeners that forward events to
 * the matching activity methods. Each view given a listener, and each TextWatcher, is kept in its
 * own field so unbind can detach exactly those listeners. unbind clears the activity's view fields
 * and these references, and may run only once per binding.
 */
package com.miberix.tekirdag.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.miberix.tekirdag.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view7f0900b1;
    private TextWatcher view7f0900b1TextWatcher;
    private View view7f0900af;
    private TextWatcher view7f0900afTextWatcher;
    private View view7f09006a;
    private View view7f0900c4;
    private View view7f0900f5;
    private View view7f0900f3;
    private View view7f0901e9;

    /**
     * Uses the window's decor view as the root, so ids are searched in the whole content set by
     * setContentView; it must therefore run after the layout is set.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this field and method when the id
        // is absent, and castView throws when the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.etUsername, "field 'etUsername' and method 'onUsernameTextChanged'");
        target.etUsername = Utils.castView(view, R.id.etUsername, "field 'etUsername'", EditText.class);
        // Kept so that unbind can remove exactly this watcher.
        view7f0900b1 = view;
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
        // onUsernameTextChanged; the other two callbacks stay empty.
        view7f0900b1TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onUsernameTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900b1TextWatcher);
        view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onPasswordTextChanged'");
        target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", EditText.class);
        view7f0900af = view;
        view7f0900afTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onPasswordTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900afTextWatcher);
        view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'clickSignIn'");
        target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
        view7f09006a = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // rapid double tap does not call clickSignIn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignIn();
            }
        });
        // The spinner gets no listener, so no view reference is kept for it.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", SpinKitView.class);
        view = Utils.findRequiredView(source, R.id.hafriyat, "field 'hafriyatChk' and method 'hostChange'");
        target.hafriyatChk = Utils.castView(view, R.id.hafriyat, "field 'hafriyatChk'", CheckBox.class);
        // Fires on any checked change, including setChecked from code, and calls hostChange
        // without isChecked; hostChange reads the box itself.
        view7f0900c4 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.hostChange();
            }
        });
        // Both form containers share closeKeyboard, but each keeps its own field so unbind can
        // clear it.
        view = Utils.findRequiredView(source, R.id.linLoginForm, "method 'closeKeyboard'");
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeKeyboard();
            }
        });
        view = Utils.findRequiredView(source, R.id.linConnectionSettingsForm, "method 'closeKeyboard'");
        view7f0900f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeKeyboard();
            }
        });
        // Every tap on the version label reaches clearDb, which does its own counting.
        view = Utils.findRequiredView(source, R.id.tvVersion, "method 'clearDb'");
        view7f0901e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearDb();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of detaching twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled first; then every stored watcher and listener is
        // detached, so the views no longer call into the activity.
        target.etUsername = null;
        target.etPassword = null;
        target.btnSignIn = null;
        target.progressBar = null;
        target.hafriyatChk = null;

        ((TextView) view7f0900b1).removeTextChangedListener(view7f0900b1TextWatcher);
        view7f0900b1TextWatcher = null;
        view7f0900b1 = null;
        ((TextView) view7f0900af).removeTextChangedListener(view7f0900afTextWatcher);
        view7f0900afTextWatcher = null;
        view7f0900af = null;
        view7f09006a.setOnClickListener(null);
        view7f09006a = null;
        ((CompoundButton) view7f0900c4).setOnCheckedChangeListener(null);
        view7f0900c4 = null;
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f0900f3.setOnClickListener(null);
        view7f0900f3 = null;
        view7f0901e9.setOnClickListener(null);
        view7f0901e9 = null;
    }
}
