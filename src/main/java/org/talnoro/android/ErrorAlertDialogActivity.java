package org.talnoro.android;

import android.os.Bundle;

import org.talnoro.android.databinding.ActivityErrorAlertDialogBinding;

/**
 * Shown when an answer of the member services belongs to another session than the signed-in one
 * (ResponseOkHttpHeaderInterceptor): the member can only sign out.
 */
public class ErrorAlertDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityErrorAlertDialogBinding binding = ActivityErrorAlertDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setFinishOnTouchOutside(false);
        binding.btnSignout.setOnClickListener(v -> {
            // no further alert until the member has signed in again (SignOutScreenActivity resets it)
            GHApplication.setDataSwappingErrorLogout(true);
            setLogoutStatus("logout");
            logout(this);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // the member has to sign out
    }
}
