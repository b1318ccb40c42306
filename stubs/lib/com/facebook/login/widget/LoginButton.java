// Stands in for the Facebook SDK's com.facebook.login.widget.LoginButton (obfuscated member names
// kept): a button that opens the login page; the page's reply, passed to the CallbackManager by
// the activity, makes its token current and goes to the registered callback on success.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.y;
import com.facebook.q;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LoginButton extends Button {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activity();
                if (activity != null) {
                    Intent intent = new Intent(activity, FacebookActivity.class);
                    activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
                }
            }
        });
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Sets the read permissions asked for (setReadPermissions); the login page grants every field of its account. */
    public void a(List<String> permissions) {
    }

    /** Registers the login callback with the manager (registerCallback). */
    public void a(CallbackManager callbackManager, final q callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        if (resultCode != Activity.RESULT_OK) {
                            return true;
                        }
                        try {
                            AccessToken.loggedIn(data.getStringExtra(FacebookActivity.EXTRA_TOKEN),
                                    data.getStringExtra(FacebookActivity.EXTRA_USER_ID),
                                    new JSONObject(data.getStringExtra(FacebookActivity.EXTRA_PROFILE)));
                        } catch (JSONException e) {
                            return true;
                        }
                        callback.a(new y(AccessToken.getCurrentAccessToken()));
                        return true;
                    }
                });
    }
}
