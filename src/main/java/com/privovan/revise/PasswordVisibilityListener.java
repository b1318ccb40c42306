/*
 * Switches the login password field between masked and plain display as the activity's
 * show-password toggle changes.
 */
package com.privovan.revise;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RWHomeLogin activity;

    PasswordVisibilityListener(RWHomeLogin rWHomeLogin) {
        this.activity = rWHomeLogin;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EditText passwordField;
        TransformationMethod transformationMethod;
        // Checked shows plain text through HideReturnsTransformationMethod; unchecked masks the
        // text with PasswordTransformationMethod.
        if (z) {
            passwordField = this.activity.passwordField;
            transformationMethod = HideReturnsTransformationMethod.getInstance();
        } else {
            passwordField = this.activity.passwordField;
            transformationMethod = PasswordTransformationMethod.getInstance();
        }
        passwordField.setTransformationMethod(transformationMethod);
    }
}
