/*
 * Robolectric tests for the main menu and the screens it opens. The launcher intent must reach
 * MainActivity, and each of the seven menu rows must start the expected activity. Every text page
 * must load its bundled HTML asset, and the Prefs activity must be declared and start without
 * error.
 */
package studio.talrolor.farda.shahidtorajizade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

import studio.talrolor.farda.shahidtorajizade.helpers.Prefs;
import studio.talrolor.farda.shahidtorajizade.pictureGallery.PicsGalleryActivity;
import studio.talrolor.farda.shahidtorajizade.videoGallery.VideoGalleryActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Order matters: menu rows 0 to 4 must open these text pages in this order, each passed as the
     * "detail_type" extra.
     */
    private static final String[] TEXT_PAGES = {"will", "biography", "book", "mazaar", "shahadat"};

    @Test
    public void launcherMenuOpensEveryScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The first child of the content frame is the root of the inflated layout, taken here as
        // the menu itself.
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(7, menu.getChildCount());

        for (int i = 0; i < TEXT_PAGES.length; i++) {
            menu.getChildAt(i).performClick();
            // getNextStartedActivity also removes the intent it returns, so each click is checked
            // against its own intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(TEXT_PAGES[i], next.getStringExtra("detail_type"));
        }
        menu.getChildAt(5).performClick();
        assertEquals(PicsGalleryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(6).performClick();
        assertEquals(VideoGalleryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textPageLoadsItsBundledPage() throws Exception {
        for (String type : TEXT_PAGES) {
            Intent intent = new Intent().putExtra("detail_type", type);
            DetailViewActivity page = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
            WebView view = page.findViewById(R.id.detial_view);
            assertEquals("file:///android_asset/html/" + type + ".htm", shadowOf(view).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open("html/" + type + ".htm")) {
                // A horizon of 0 lets the Scanner search the whole file, so the check fails only
                // if no <h1> appears anywhere.
                assertNotNull(new Scanner(in).findWithinHorizon("<h1>", 0));
            }
        }
    }

    @Test
    public void prefsIsDeclaredAndOpens() {
        Context context = RuntimeEnvironment.getApplication();
        // resolveActivity gives null when no manifest entry matches Prefs.
        assertNotNull(context.getPackageManager().resolveActivity(new Intent(context, Prefs.class), 0));
        Robolectric.buildActivity(Prefs.class).setup();
    }
}
