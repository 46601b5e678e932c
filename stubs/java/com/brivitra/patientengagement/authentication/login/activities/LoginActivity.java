// Stand-in for the MyChart SDK sign-in component (not served): the screen that hosts the MyChart login screen (LoginFragment).
package com.brivitra.patientengagement.authentication.login.activities;

import android.os.Bundle;

import com.brivitra.patientengagement.authentication.login.fragments.LoginFragment;

public class LoginActivity extends PreloginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LoginFragment.getInstance())
                    .commit();
        }
    }
}
