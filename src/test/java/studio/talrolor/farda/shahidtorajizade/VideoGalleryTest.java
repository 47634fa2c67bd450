/*
 * Robolectric tests for the video grid. Offline, a panel in the bundled font stands in for the
 * grid and toasts on tap; once the network is back, a tap hides it and fetches the three-video
 * feed. A fetch whose activity pauses first leaves the grid empty until resume fetches again.
 * Online, a tapped cell starts VidDetailActivity, which shows the title and plays the video URL.
 */
package studio.talrolor.farda.shahidtorajizade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import studio.talrolor.farda.shahidtorajizade.model.VidGallery;
import studio.talrolor.farda.shahidtorajizade.videoGallery.VidDetailActivity;
import studio.talrolor.farda.shahidtorajizade.videoGallery.VidsAdapter;
import studio.talrolor.farda.shahidtorajizade.videoGallery.VideoGalleryActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {

    @Test
    public void offlinePanelUsesTheBundledFontAndATapFetchesOnceOnline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored below to go back online.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
        View panel = gallery.findViewById(R.id.disconnect_section);
        TextView text = gallery.findViewById(R.id.disconnect_text);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(gallery.getString(R.string.disconnect_text), text.getText().toString());
        // The shadow typeface records the asset path it was made from; opening the asset next
        // shows that file also exists.
        assertEquals("font/IRAN Sans Light.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        gallery.getAssets().open("font/IRAN Sans Light.ttf").close();

        panel.performClick();
        // Still offline, a tap only toasts and the panel stays.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(gallery.getString(R.string.disconnect_toast_text), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        panel.performClick();
        // With the network back, the same tap hides the panel and starts the fetch.
        assertEquals(View.GONE, panel.getVisibility());
        GridView grid = gallery.findViewById(R.id.grid_video);
        Background.await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void leavingDuringTheFetchStopsItAndComingBackFetchesAgain() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time in order, so this blocking task holds
        // back any AsyncTask the gallery starts with execute() during setup until after the pause.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        ActivityController<VideoGalleryActivity> controller = Robolectric.buildActivity(VideoGalleryActivity.class).setup();
        controller.pause();
        // Releasing the latch only after pause makes the fetch run and finish while the activity
        // is paused.
        hold.countDown();
        CountDownLatch ended = new CountDownLatch(1);
        // This marker runs after the queued fetch, so once it counts down the fetch's background
        // work is done.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        ended.await();
        // Idling the main looper delivers any result the fetch posts back; the grid must still
        // have no adapter.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) controller.get().findViewById(R.id.grid_video);
        assertNull(grid.getAdapter());

        // Resuming must start a new fetch that fills the grid.
        controller.resume();
        Background.await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void onlineGridOpensTheTappedVideoWhichPlays() throws Exception {
        VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.grid_video);
        Background.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getNumColumns());
        assertEquals(3, grid.getAdapter().getCount());
        List<VidGallery> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add((VidGallery) grid.getAdapter().getItem(i));
        }
        // A second VidsAdapter over the same items, with 10 for both int arguments, goes to the
        // shared check that a recycled cell keeps its picture.
        Background.assertRecycledCellKeepsItsPicture(new VidsAdapter(gallery, 10, 10, items), grid);
        ImageView cell = (ImageView) grid.getAdapter().getView(1, null, grid);
        Background.await(() -> cell.getDrawable() != null);

        // Tapping position 1, the second item, sends its thumbnail URL as "img_url" and its id 2
        // as "vid_id".
        grid.performItemClick(cell, 1, 1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VidDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/videos/2_thumb", next.getStringExtra("img_url"));
        assertEquals(2, next.getIntExtra("vid_id", -1));

        VidDetailActivity detail = Robolectric.buildActivity(VidDetailActivity.class, next).setup().get();
        // The detail reads "vid_title" and "vid_url" from the same intent, so the gallery must
        // also have filled those for item 2.
        assertEquals("Video 2", ((TextView) detail.findViewById(R.id.vid_title)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.vid_view));
        assertEquals("http://127.0.0.1:8089/videos/2.mp4", video.getVideoURIString());
        // START shows that start() was called after the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
