/*
 * Robolectric tests for FullScreenViewActivity and ImgDetailActivity. With no active network the
 * pager shows 27 bundled large pictures, opened at the "id_img_offline" index, and a tapped page
 * passes that index on. Given "pos" and an "img" URL list, it downloads each page instead, and a
 * tap passes that page's URL as "img_large_url". Pictures are compared pixel for pixel against the
 * asset or the pager's own download, and a detail whose URL gets no answer must toast and stay
 * empty.
 */
package studio.talrolor.farda.shahidtorajizade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import studio.talrolor.farda.shahidtorajizade.pictureGallery.FullScreenViewActivity;

/**
 * The full-screen pager and the picture detail that a tap on a page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    @Test
    public void offlinePagerShowsBundledPicturesAndTheDetailShowsTheTappedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case that makes the pager read its pictures from
        // assets.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Index 12 is pic_large_13.JPG, one of the upper-case names.
        FullScreenViewActivity pager = Robolectric.buildActivity(FullScreenViewActivity.class,
                new Intent().putExtra("id_img_offline", 12)).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(27, viewPager.getAdapter().getCount());
        assertEquals(12, viewPager.getCurrentItem());
        Bitmap expected;
        // The asset is decoded here on its own to give a reference bitmap for the pager and detail
        // pages.
        try (InputStream in = pager.getAssets().open("pic/large/pic_large_13.JPG")) {
            expected = BitmapFactory.decodeStream(in);
        }
        ImageView page = page(viewPager, 12);
        // sameAs compares size, config and every pixel, so any other picture fails.
        assertTrue(expected.sameAs(bitmap(page)));

        page.performClick();
        Intent detail = shadowOf(pager).getNextStartedActivity();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Offline, the tap forwards the same index 12 rather than a file name.
        assertEquals(12, detail.getIntExtra("id_img_offline", -1));
        ImgDetailActivity shown = Robolectric.buildActivity(ImgDetailActivity.class, detail).setup().get();
        assertTrue(expected.sameAs(bitmap(shown.findViewById(R.id.img_detail))));
    }

    @Test
    public void onlinePagerDownloadsPicturesAndTheDetailDownloadsTheTappedOne() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:8089/pics/1_large",
                "http://127.0.0.1:8089/pics/2_large", "http://127.0.0.1:8089/pics/3_large"));
        // "pos" 1 must open the pager on the second of the three URLs.
        FullScreenViewActivity pager = Robolectric.buildActivity(FullScreenViewActivity.class,
                new Intent().putExtra("pos", 1).putStringArrayListExtra("img", urls)).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        ImageView page = page(viewPager, 1);
        // Online pages load in the background, so the click waits for the drawable.
        Background.await(() -> page.getDrawable() != null);

        page.performClick();
        Intent detail = shadowOf(pager).getNextStartedActivity();
        assertEquals(urls.get(1), detail.getStringExtra("img_large_url"));
        ImgDetailActivity shown = Robolectric.buildActivity(ImgDetailActivity.class, detail).setup().get();
        ImageView image = shown.findViewById(R.id.img_detail);
        Background.await(() -> image.getDrawable() != null);
        // After a load the progress bar is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.progressBar_detail_img).getVisibility());
        assertTrue(bitmap(page).sameAs(bitmap(image)));
    }

    @Test
    public void pictureDetailToastsWhenNothingAnswers() throws Exception {
        // Nothing answers on this local port, so the load must fail.
        ImgDetailActivity shown = Robolectric.buildActivity(ImgDetailActivity.class,
                new Intent().putExtra("img_large_url", "http://127.0.0.1:9/pics/1_large")).setup().get();
        Background.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Web service not available", ShadowToast.getTextOfLatestToast());
        // On failure the detail image stays empty.
        assertNull(((ImageView) shown.findViewById(R.id.img_detail)).getDrawable());
    }

    /**
     * instantiateItem on a throwaway FrameLayout builds the page for a position without laying out
     * the ViewPager; the cast assumes each page is an ImageView.
     */
    private static ImageView page(ViewPager viewPager, int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        return (ImageView) adapter.instantiateItem(new FrameLayout(viewPager.getContext()), position);
    }

    /**
     * Only BitmapDrawable pages can be compared; any other drawable type throws ClassCastException
     * here.
     */
    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
