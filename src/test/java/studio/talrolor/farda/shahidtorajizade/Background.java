package studio.talrolor.farda.shahidtorajizade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.function.BooleanSupplier;

/**
 * Lets an AsyncTask's background work finish and its onPostExecute run on the paused main looper.
 */
final class Background {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Caches position 1, then reuses a cell whose position 0 is still downloading for position 1:
     * once every download has ended, the cell still shows position 1.
     */
    static void assertRecycledCellKeepsItsPicture(ListAdapter adapter, ViewGroup parent) throws InterruptedException {
        ImageView shown = (ImageView) adapter.getView(1, null, parent);
        await(() -> shown.getDrawable() != null);
        ImageView recycled = (ImageView) adapter.getView(0, null, parent);
        adapter.getView(1, recycled, parent);
        ImageView last = (ImageView) adapter.getView(2, null, parent);
        await(() -> last.getDrawable() != null);
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) recycled.getDrawable()).getBitmap()));
    }

    private Background() {
    }
}
