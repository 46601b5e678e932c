package org.talnoro.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RatingBar;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * The member's part in pickers: a date picker's date chosen and confirmed, a rating bar's stars, and
 * the system's document picker (ACTION_GET_CONTENT, ACTION_OPEN_DOCUMENT) that an activity started
 * for a result, answered with a file the member names or cancelled.
 */
final class DevicePickers {
    private Activity documentFor;
    private Intent documentRequest;

    /** Keeps a document request that the activity started for a result; false for other outside intents. */
    boolean documentRequested(Activity from, Intent intent, int requestCode) {
        String action = intent.getAction();
        if (requestCode < 0 || !(Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action))) {
            return false;
        }
        documentFor = from;
        documentRequest = intent;
        return true;
    }

    /** The document picker shown: the kind of file it asks for. */
    String documentPicker() {
        return documentRequest == null ? null : documentRequest.getType();
    }

    /** The picked file handed back to the activity that asked (null: the picker cancelled). */
    void pickDocument(File file) {
        if (documentRequest == null) throw new AssertionError("no document picker on screen");
        Intent asked = documentRequest;
        documentRequest = null;
        if (file == null) {
            shadowOf(documentFor).receiveResult(asked, Activity.RESULT_CANCELED, null);
        } else {
            if (!file.isFile()) throw new AssertionError("no such file: " + file);
            shadowOf(documentFor).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }

    /** The shown date picker (a date picker dialog, or a dialog holding one) set to the date (month 1-12) and its OK pressed. */
    void date(int year, int month, int day) {
        Dialog d = ShadowDialog.getLatestDialog();
        View picker = d == null || !d.isShowing() ? null : AppDriver.first(List.of(d.getWindow().getDecorView()), DatePicker.class::isInstance);
        if (picker == null) throw new AssertionError("no date picker on screen");
        ((DatePicker) picker).updateDate(year, month - 1, day);
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first rating bar on screen given that many stars. */
    void stars(List<View> windows, float stars) {
        RatingBar bar = (RatingBar) AppDriver.first(windows, RatingBar.class::isInstance);
        if (bar == null) throw new AssertionError("no rating bar on screen");
        bar.setRating(stars);
    }
}
