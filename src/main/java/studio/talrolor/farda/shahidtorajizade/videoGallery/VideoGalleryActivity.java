/*
 * Lists videos from the VIDEO_URL feed in a grid and opens a detail screen for the tapped item.
 * requestTotal checks isOnline and either starts a VidGalleryTask or shows the disconnect section,
 * which also works as a retry button. NetworkChangeReceiver calls requestTotal again when a
 * connection appears. A finished task either puts a failure message in that section or stores
 * vidsList and calls updateDisplay, which finds, sizes and binds the grid. Running tasks are
 * tracked in tasks for the progress bar, cancelled in onPause and restarted in onResume.
 */
package studio.talrolor.farda.shahidtorajizade.videoGallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.R;
import studio.talrolor.farda.shahidtorajizade.helpers.AppConstant;
import studio.talrolor.farda.shahidtorajizade.helpers.HttpManager;
import studio.talrolor.farda.shahidtorajizade.helpers.Utils;
import studio.talrolor.farda.shahidtorajizade.model.VidGallery;
import studio.talrolor.farda.shahidtorajizade.parsers.VidsJsonParser;

public class VideoGalleryActivity extends AppCompatActivity {

    /**
     * Fetches in flight; entries leave only through onPostExecute, so tasks cancelled in onPause
     * stay here for onResume to detect.
     */
    List <VidGalleryTask > tasks;
    VidGalleryTask videogallerytask;
    ProgressBar pb;

    TextView text_disconnect_section;
    RelativeLayout disconnect_section;

    /**
     * Null until the first successful fetch, because updateDisplay is where it is looked up.
     */
    GridView gallerygrid;

    private int columnWidth;
    /**
     * Cell size in pixels, recomputed on each initializeGridLayout call; the height is used only
     * by VidsAdapter.
     */
    private int columnHeight;
    private Utils utils; //grid responsive width

    private static final String LOG_TAG = "CheckNetworkStatus";
    private NetworkChangeReceiver receiver;
    /**
     * Used only by the receiver to detect a change in connection state; requestTotal asks isOnline
     * instead.
     */
    private boolean isConnected = false;


    List<VidGallery> vidsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        //set Fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        // The receiver runs on the main thread, so its first broadcast is handled only after
        // onCreate finishes.
        registerReceiver(receiver, filter);

        pb = findViewById(R.id.progressBar_vidoe);
        pb.setVisibility(View.INVISIBLE);

        tasks = new ArrayList<VidGalleryTask>();

        videogallerytask = new VidGalleryTask();


        text_disconnect_section = findViewById(R.id.disconnect_text);
        // Only the disconnect text uses this font.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/IRAN Sans Light.ttf");
        text_disconnect_section.setTypeface(custom_font);

        disconnect_section = findViewById(R.id.disconnect_section);
        disconnect_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Re-checks the active network at tap time, so the section acts as a manual
                    // retry that does not depend on the receiver.
                    boolean result = isOnline();

                    if (result) {

                        disconnect_section.setVisibility(View.GONE);

                        requestData(AppConstant.VIDEO_URL);

                    } else {

                        // The section stays visible so the user can tap again.
                        disconnect_section.setVisibility(View.VISIBLE);
                        Toast.makeText(VideoGalleryActivity.this, getResources().getString(R.string.disconnect_toast_text), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        requestTotal();

    }

    protected void onPause() {
        super.onPause();
        for (VidGalleryTask task : tasks) {
            task.cancel(true);
        }
    }

    protected void onResume() {

        super.onResume();
        // A fetch cancelled at pause starts again.
        if (!tasks.isEmpty() && tasks.get(0).isCancelled()) {
            // Only the first entry is checked because onPause cancels all entries together;
            // clearing lets the restarted task's onPreExecute show the bar again.
            tasks.clear();
            pb.setVisibility(View.INVISIBLE);
            // requestTotal re-checks the network, so a restart while offline shows the disconnect
            // section instead of fetching.
            requestTotal();
        }
    }

    public void requestTotal() {

        try {

            boolean result = isOnline();

            if (result) {

                disconnect_section.setVisibility(View.GONE);
                requestData(AppConstant.VIDEO_URL);

            } else {

                // The text is set each time because onPostExecute reuses this view for a
                // web-service failure message.
                text_disconnect_section.setText(getResources().getString(R.string.disconnect_text));
                disconnect_section.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeGridLayout() {

        Resources r = getResources();

        //1dp in pixels
        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                AppConstant.GRID_PADDING,
                r.getDisplayMetrics());

        // For example, two columns on a 1080px screen with 4px padding give (1080 - 12) / 2 =
        // 534px. Likewise, four rows on a 1920px screen give (1920 - 24) / 4 = 474px for the
        // height.
        columnWidth = (int) ((utils.getScreenWidth() - (3 * padding)) / AppConstant.NUM_OF_COLUMNS_GALLERY_VIDEOS);
        //for height (high)
        columnHeight = (int) ((utils.getScreenHeight() - (6 * padding)) / AppConstant.NUM_OF_ROWS_GALLERY_VIDEOS);


        gallerygrid.setNumColumns(AppConstant.NUM_OF_COLUMNS_GALLERY_VIDEOS);
        gallerygrid.setColumnWidth(columnWidth);
        gallerygrid.setStretchMode(GridView.NO_STRETCH);
        gallerygrid.setPadding((int) padding, (int) padding, (int) padding, (int) padding);

        // Spacing equal to the padding makes the gaps between cells match the border around the
        // grid.
        gallerygrid.setHorizontalSpacing((int) padding);
        gallerygrid.setVerticalSpacing((int) padding);

    }

    protected void updateDisplay() {

        // The grid and Utils are looked up here rather than in onCreate, so initializeGridLayout
        // cannot run before this point; every fetch redoes the sizing.
        gallerygrid = findViewById(R.id.grid_video);
        utils = new Utils(this);
        //Initialize Grid
        initializeGridLayout();
        VidsAdapter adapter = new VidsAdapter(this, columnWidth, columnHeight, vidsList);
        gallerygrid.setAdapter(adapter);

        //on click event of gridview
        gallerygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // position indexes vidsList directly, since VidsAdapter receives that same
                    // list.
                    VidGallery vids = vidsList.get(position);

                    String img_url = vids.getImage();
                    String vid_url = vids.getUrl();
                    String vid_title = vids.getTitle();
                    int vid_id = vids.getId();

                    // The detail screen receives the fields as separate extras rather than the
                    // model object.
                    Intent i = new Intent(VideoGalleryActivity.this, VidDetailActivity.class);
                    i.putExtra("img_url", img_url);
                    i.putExtra("vid_url", vid_url);
                    i.putExtra("vid_id", vid_id);
                    i.putExtra("vid_title", vid_title);
                    startActivity(i);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestData(String uri) {
        VidGalleryTask task = new VidGalleryTask();
        // A fresh task is needed per request, as an AsyncTask instance can run only once.
        task.execute(uri);
    }

    protected boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Only the active network is consulted, and one still connecting counts as online, unlike
        // the receiver's scan for CONNECTED networks.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }

        return false;
    }


    @Override
    protected void onDestroy() {
        Log.v(LOG_TAG, "onDestory");
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log.v(LOG_TAG, "Receieved notification about network status");
            isNetworkAvailable(context);

        }

        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                            // Only a change from disconnected to connected calls requestTotal,
                            // which runs its own isOnline check before fetching.
                            if (!isConnected) {
                                Log.v(LOG_TAG, "Now you are connected to Internet!");
                                requestTotal();
                                isConnected = true;

                            }
                            return true;
                        }
                    }
                }
            }
            Log.v(LOG_TAG, "You are not connected to Internet!");
            // Cleared so the next connected broadcast retries; the disconnect section is not shown
            // from here.
            isConnected = false;
            return false;
        }
    }

    private class VidGalleryTask extends AsyncTask<String, String, List<VidGallery>> {

        @Override
        protected void onPreExecute() {
            // Only the first concurrent fetch shows the bar.
            if (tasks.size() == 0)
                pb.setVisibility(View.VISIBLE);
            tasks.add(this);
        }

        @Override
        protected List<VidGallery> doInBackground(String... params) {

            // Download and parse run off the main thread, and a parse exception becomes a null
            // result.
            String content = HttpManager.getData(params[0]);

            try {
                return VidsJsonParser.parseFeed(content);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<VidGallery> result) {
            // Runs on the main thread; the bar hides only after the last listed fetch.
            tasks.remove(this);
            if (tasks.size() == 0)
                pb.setVisibility(View.INVISIBLE);


            if (result == null) {

                // The failure message goes into the disconnect section, so its tap-to-retry
                // handler stays available.
                text_disconnect_section.setText(getResources().getString(R.string.webnotfond_text));
                disconnect_section.setVisibility(View.VISIBLE);
            } else {

                disconnect_section.setVisibility(View.GONE);
                vidsList = result;
                // vidsList must be set before updateDisplay, which passes it to the adapter and
                // reads it in the click handler.
                updateDisplay();
            }
        }
    }
}
