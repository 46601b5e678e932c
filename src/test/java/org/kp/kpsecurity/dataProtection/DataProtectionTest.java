/*
 * Sets up a plain activity and checks two protections: ScreenCapturePrevention must add
 * FLAG_SECURE to the window without changing any other flag, and DisableClipboardCopyAndPaste must
 * turn off long-click and text selection on an EditText.
 */
package org.kp.kpsecurity.dataProtection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen capture prevention on a screen's window and the clipboard block on a text field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataProtectionTest {

    @Test
    public void secureWindowAndFieldWithoutCopyAndPaste() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = activity.getWindow().getAttributes().flags;
        ScreenCapturePrevention.preventScreenCapturing(activity.getWindow());
        int after = activity.getWindow().getAttributes().flags;
        assertTrue((after & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The XOR of the two flag sets is nonzero only if something changed, which shows
        // FLAG_SECURE was not already set before the call.
        assertNotEquals(0, before ^ after);
        // Masking out FLAG_SECURE and comparing what is left proves that no other window flag was
        // touched.
        assertTrue((after & ~WindowManager.LayoutParams.FLAG_SECURE) == (before & ~WindowManager.LayoutParams.FLAG_SECURE));

        EditText password = new EditText(activity);
        password.setText("Pa55word!");
        // Checking long-click beforehand shows the false result after the call comes from
        // disableCopyAndPaste and not from the widget's default.
        assertTrue(password.isLongClickable());
        DisableClipboardCopyAndPaste.disableCopyAndPaste(password);
        assertFalse(password.isLongClickable());
        assertFalse(password.isTextSelectable());
    }
}
