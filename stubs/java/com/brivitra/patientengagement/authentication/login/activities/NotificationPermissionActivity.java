// Stand-in for the MyChart SDK sign-in component (not served): asks for the notification permission during sign-in, then broadcasts "action_notification_permission".
package com.brivitra.patientengagement.authentication.login.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotificationPermissionActivity extends AppCompatActivity {
    private static final int REQUEST = 7301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST);
        } else {
            done();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        done();
    }

    private void done() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_notification_permission"));
        finish();
    }
}
