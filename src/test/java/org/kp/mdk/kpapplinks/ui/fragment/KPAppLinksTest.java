/*
 * Places each app-links fragment (card, list, button) into a fresh container of a FragmentActivity
 * and checks that its taps start the installed app, or the app's store page once the package has
 * been removed through the package manager shadow. The list is also shown under a context that
 * reports another package name, and is filtered through its SearchView. Fragments created with
 * their empty constructors stand for system recreation: the button ignores taps, and the list
 * falls back to the screen's AppLinksDirectory. show() commits the fragment synchronously and
 * idles the main looper, so the views returned are already laid out.
 */
package org.kp.mdk.kpapplinks.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.mdk.kpapplinks.R;
import org.kp.mdk.kpapplinks.repository.AppLinksDirectory;
import org.kp.mdk.kpapplinks.repository.AvailableApps;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** App links: the card, button and list offer an app and open it, or its store page when it is not installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KPAppLinksTest {
    /**
     * The package id of the app the tests offer, used both to match launched intents and to remove
     * the package from the device.
     */
    private static final String APP = AvailableApps.KPWA.getValue().getId().toString();

    @Test
    public void cardOpensTheInstalledAppOrItsStorePage() {
        // as KPWaFragment shows it: the card for KPWA in a container of the screen
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        View card = show(screen.get(), KPAppLinksCard.Companion.make(AvailableApps.KPWA));
        assertEquals(AvailableApps.KPWA.getValue().getAppName(), text(card, R.id.cardTitle));
        assertEquals("Open", text(card, R.id.cardButton));
        card.findViewById(R.id.cardButton).performClick();
        Intent launched = shadowOf(screen.get()).getNextStartedActivity();
        // The started intent must point at the same component as the package manager's launch
        // intent for the app.
        assertEquals(screen.get().getPackageManager().getLaunchIntentForPackage(APP).getComponent(), launched.getComponent());

        // the app is gone when the user comes back: the card offers the download, from the store
        shadowOf(screen.get().getPackageManager()).removePackage(APP);
        // Pausing and resuming the screen makes the card check again whether the app is installed;
        // the idle runs the resulting UI update.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download", text(card, R.id.cardButton));
        card.findViewById(R.id.applicationCardIcon).performClick();
        Intent store = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With the app missing, the tap opens the store's details page for exactly that package
        // id.
        assertEquals("market://details?id=" + APP, store.getDataString());
    }

    @Test
    public void listAndButtonInAnotherAppOfferTheApp() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Reporting a package name other than the test application's makes the list treat its host
        // as another app.
        Context otherApp = new ContextWrapper(screen) {
            @Override
            public String getPackageName() {
                return "org.example.host";
            }
        };
        View list = show(screen, KPAppLinksList.Companion.make(otherApp));
        RecyclerView apps = list.findViewById(R.id.kpAppsRecycler);
        // A single row means the list offers exactly one app to this host.
        assertEquals(1, apps.getAdapter().getItemCount());
        // Rows exist only after layout, which show() has already run by idling the main looper.
        View row = apps.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        assertEquals(AvailableApps.KPWA.getValue().getAppName(), text(row, R.id.applicationItemTitle));
        row.findViewById(R.id.applicationItemStatus).performClick();
        assertEquals(APP, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        ((SearchView) list.findViewById(R.id.searchView)).setQuery("pharmacy", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, apps.getAdapter().getItemCount());

        View button = show(screen, KPAppLinksButton.Companion.make(AvailableApps.KPWA));
        assertEquals("Open", text(button, R.id.applicationButtonTextView));
        button.findViewById(R.id.applicationButtonIcon).performClick();
        assertEquals(APP, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void buttonRecreatedBySystemIgnoresTaps() {
        // the system recreates a fragment by its empty constructor, so make() never gave it its app
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View button = show(screen, new KPAppLinksButton());
        button.findViewById(R.id.applicationButtonIcon).performClick();
        // null means no activity was started, because the recreated button has no app to open.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void listRecreatedBySystemListsTheApps() {
        // recreated by its empty constructor, the list has no directory from make(): it reads the screen's
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View list = show(screen, new KPAppLinksList());
        RecyclerView apps = list.findViewById(R.id.kpAppsRecycler);
        // The expected count comes from a directory built on the same screen, so the check holds
        // whatever apps that directory contains.
        assertEquals(new AppLinksDirectory(screen).size(), apps.getAdapter().getItemCount());
    }

    /**
     * Each call gives the screen a new content view with a generated id, so showing a second
     * fragment replaces the first one's container. commitNow attaches the fragment synchronously,
     * and requireView throws if the fragment created no view.
     */
    private static View show(FragmentActivity screen, Fragment fragment) {
        FrameLayout container = new FrameLayout(screen);
        container.setId(View.generateViewId());
        screen.setContentView(container);
        screen.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
