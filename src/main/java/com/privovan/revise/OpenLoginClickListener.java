/*
 * Switches from the home register screen to the home login screen, finishing the register screen
 * so it leaves the back stack.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
    final RWHomeRegister register;

    OpenLoginClickListener(RWHomeRegister registerScreen) {
        this.register = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        register.startActivity(new Intent(this.register,
                RWHomeLogin.class));
        this.register.finish();
    }
}
