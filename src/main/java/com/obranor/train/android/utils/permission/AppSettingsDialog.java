/*
 * One dialog built from string resources; its positive button starts an intent for this package's
 * details page in the system settings, and cancel just closes it.
 */
package com.obranor.train.android.utils.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.obranor.train.android.R;

/**
 * Tells the user that a permission was denied for good and offers to open the app's page in the
 * system settings, where it can be turned on.
 */
public class AppSettingsDialog {

    private final Activity activity;

    /**
     * Only reachable through Builder.build().
     */
    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_settings_title)
                .setMessage(R.string.app_settings_rationale)
                .setPositiveButton(R.string.app_settings_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme with this app's package name selects this app's
                        // details page rather than the settings list.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
