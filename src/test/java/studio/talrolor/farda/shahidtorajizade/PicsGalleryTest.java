/*
 * Robolectric tests for the picture grid. Right after setup the grid holds 27 bundled thumbnails
 * and shows a notice dialog on the first visit, and a tap passes the tapped index to the pager.
 * After a connectivity broadcast it switches to a PicsAdapter over the three items served locally,
 * and a tap then passes the position plus every large-picture URL.
 */
package studio.talrolor.farda.shahidtorajizade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.model.Pics;
import studio.talrolor.farda.shahidtorajizade.pictureGallery.FullScreenViewActivity;
import studio.talrolor.farda.shahidtorajizade.pictureGallery.PicsAdapter;
import studio.talrolor.farda.shahidtorajizade.pictureGallery.PicsGalleryActivity;

@RunWith(RobolectricTestRunner.class)
public class PicsGalleryTest {

    @Test
    public void offlineGridShowsBundledThumbnailsAndOpensThePagerAtTheTappedOne() {
        PicsGalleryActivity gallery = Robolectric.buildActivity(PicsGalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.grid_gallery);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3, grid.getNumColumns());
        assertEquals(27, adapter.getCount());
        for (int i = 0; i < 27; i++) {
            // Each cell is made fresh with a null convertView and checked with no wait, so a
            // bundled thumbnail must already be set when getView returns.
            assertNotNull(((ImageView) adapter.getView(i, null, grid)).getDrawable());
        }

        grid.performItemClick(null, 4, 4);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), next.getComponent().getClassName());
        // Offline, the pager gets only the index: position 4 arrives as "id_img_offline" 4.
        assertEquals(4, next.getIntExtra("id_img_offline", -1));
    }

    @Test
    public void firstRunNoticeShowsOnTheFirstOfflineVisitOnly() {
        PicsGalleryActivity gallery = Robolectric.buildActivity(PicsGalleryActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gallery.getString(R.string.dialog_title), shadowOf(dialog).getTitle());
        assertEquals(gallery.getString(R.string.dialog_content),
                ((TextView) dialog.findViewById(R.id.content_dialog)).getText().toString());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());

        // A second gallery must show no new dialog, so the latest one is still the dismissed first
        // instance; the first-run state outlives the activity.
        Robolectric.buildActivity(PicsGalleryActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlineGridShowsTheFeedAndOpensThePagerWithItsLargePictures() throws Exception {
        PicsGalleryActivity gallery = Robolectric.buildActivity(PicsGalleryActivity.class).setup().get();
        // The connectivity broadcast is what moves the gallery online here; the await below holds
        // until its adapter has become a PicsAdapter.
        gallery.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GridView grid = gallery.findViewById(R.id.grid_gallery);
        Background.await(() -> grid.getAdapter() instanceof PicsAdapter);
        assertEquals(3, grid.getAdapter().getCount());
        List<Pics> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add((Pics) grid.getAdapter().getItem(i));
        }
        // A second PicsAdapter over the same three items, with 10 as its second argument, goes to
        // the shared check that a recycled cell keeps its picture.
        Background.assertRecycledCellKeepsItsPicture(new PicsAdapter(gallery, 10, items), grid);
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Online thumbnails arrive later, so the cell is only tapped once its drawable is set.
        Background.await(() -> cell.getDrawable() != null);

        grid.performItemClick(cell, 2, 2);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pos", -1));
        // Tapping position 2 sends "pos" 2 and all three large URLs in grid order, so the pager
        // can page to every picture and open on the third.
        assertEquals(Arrays.asList("http://127.0.0.1:8089/pics/1_large", "http://127.0.0.1:8089/pics/2_large",
                "http://127.0.0.1:8089/pics/3_large"), next.getStringArrayListExtra("img"));
    }
}
