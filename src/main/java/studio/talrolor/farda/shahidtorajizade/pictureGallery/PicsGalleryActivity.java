/*
 * Shows a grid of pictures, either from a downloaded JSON feed or, when no connection is known,
 * from the bundled names in lowImageNames. onCreate sizes the grid and calls requestTotal, which
 * either binds the offline adapter or starts a GalleryTask. NetworkChangeReceiver updates the
 * shared isConnected flag and starts a fetch when a connection appears. Each GalleryTask records
 * itself in tasks, so the progress bar tracks whether any fetch is still running. On success it
 * fills picsList, derives imgurl from it and rebinds the grid, while onPause cancels running
 * fetches and onResume restarts them.
 */
package studio.talrolor.farda.shahidtorajizade.pictureGallery;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.R;
import studio.talrolor.farda.shahidtorajizade.helpers.AppConstant;
import studio.talrolor.farda.shahidtorajizade.helpers.HttpManager;
import studio.talrolor.farda.shahidtorajizade.helpers.Utils;
import studio.talrolor.farda.shahidtorajizade.model.Pics;
import studio.talrolor.farda.shahidtorajizade.parsers.PicsJsonParser;

/**
 * Three-column picture grid. With a connection it loads the list from the JSON feed; otherwise it
 * shows the bundled images named in lowImageNames.
 */
public class PicsGalleryActivity extends AppCompatActivity {

    Dialog dialog;

    GridView gallerygrid;
    GalleryTask gallerytask;
    ProgressBar pb_grid_image;
    /**
     * Fetches in flight, in start order: onPreExecute adds a task and onPostExecute removes it. A
     * cancelled AsyncTask gets onCancelled instead of onPostExecute, so tasks cancelled in onPause
     * stay here, which is what onResume relies on.
     */
    List<GalleryTask> tasks;

    /**
     * Pixel width of one grid cell, computed once in initializeGridLayout and passed to both the
     * feed adapter and the offline adapter.
     */
    private int columnWidth;

    private Utils utils;//grid responsive width
    private static final String LOG_TAG = "CheckNetworkStatus";
    private NetworkChangeReceiver receiver;
    /**
     * Last connection state seen by NetworkChangeReceiver; false until its first broadcast, and
     * read by requestTotal to choose between the feed and the bundled images.
     */
    private boolean isConnected = false;

    /**
     * Parsed feed from the latest successful fetch; null until then, and read by both imgUrlLooper
     * and PicsAdapter.
     */
    List<Pics> picsList;

    /**
     * Large-image URLs kept parallel to picsList, so one grid position indexes both; the whole
     * list is handed to the full-screen view.
     */
    private ArrayList<String> imgurl = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics_gallery);

        //set Fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        // The receiver runs on the main thread, so it cannot fire before onCreate returns; the
        // requestTotal call below therefore sees isConnected false and takes the offline branch.
        registerReceiver(receiver, filter);


        pb_grid_image = findViewById(R.id.progressBar_grid_img);
        pb_grid_image.setVisibility(View.INVISIBLE);

        tasks = new ArrayList<GalleryTask>();

        gallerytask = new GalleryTask();

        gallerygrid = findViewById(R.id.grid_gallery);


        //grid responsive
        utils = new Utils(this);
        //Initialize Grid
        initializeGridLayout();

        requestTotal();

    }


    private void initializeGridLayout() {
        Resources r = getResources();
        // Converts GRID_PADDING from dp to pixels for this screen; for example, 4dp on a density
        // of 2.0 gives 8px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                AppConstant.GRID_PADDING, r.getDisplayMetrics());

        // three columns with padding on both sides and between them
        columnWidth = (int) ((utils.getScreenWidth() - (4 * padding)) / AppConstant.NUM_OF_COLUMNS_GALLERY_PICTURE);

        // For example, three columns on a 1080px screen with 8px padding give (1080 - 32) / 3 =
        // 349px after the int cast. NO_STRETCH keeps cells at that width instead of spreading
        // leftover pixels across them.
        gallerygrid.setNumColumns(AppConstant.NUM_OF_COLUMNS_GALLERY_PICTURE);
        gallerygrid.setColumnWidth(columnWidth);
        gallerygrid.setStretchMode(GridView.NO_STRETCH);
        gallerygrid.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);

    }

    /**
     * cancel(true) may interrupt a blocked download, and a cancelled task's result never reaches
     * onPostExecute.
     */
    protected void onPause() {
        super.onPause();
        for (GalleryTask task : tasks) {
            task.cancel(true);
        }
    }

    protected void onResume() {
        super.onResume();
        // A fetch cancelled at pause starts again.
        if (!tasks.isEmpty() && tasks.get(0).isCancelled()) {
            // Only the first entry is checked because onPause cancels all entries together.
            // Clearing drops the cancelled tasks, so the next onPreExecute sees an empty list and
            // shows the bar again.
            tasks.clear();
            pb_grid_image.setVisibility(View.INVISIBLE);
            // Goes through requestTotal, so a restart while disconnected falls back to the bundled
            // grid rather than fetching.
            requestTotal();
        }
    }

    public void requestTotal() {
        try {
            //<editor-fold desc="Check for connectivity">

            if (isConnected) {

                // The grid is rebuilt only when the task's onPostExecute runs, so the current
                // adapter stays on screen until then.
                requestData(AppConstant.Image_URL);
            } else {

                //set adapter
                ImgOfflineAdapter adapter = new ImgOfflineAdapter(PicsGalleryActivity.this, lowImageNames, columnWidth);
                gallerygrid.setAdapter(adapter);

                //on click event of gridview
                gallerygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        Intent i = new Intent(getApplicationContext(), FullScreenViewActivity.class);
                        // In the offline grid, position indexes lowImageNames.
                        i.putExtra("id_img_offline", position);
                        startActivity(i);
                    }
                });


                // Shown only on the offline path, and only while the stored first-run flag is
                // still true.
                this.dialogUpdateGallery();
            }
            //</editor-fold>


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //<editor-fold desc="Activate an alert dialog">

    public void dialogUpdateGallery() {
        // FIRSTRUN in the private Prefs file defaults to true, so the dialog appears the first
        // time this runs for the app's data and never again after the flag is cleared below.
        SharedPreferences shared = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        boolean isFirstRun = shared.getBoolean("FIRSTRUN", true);
        if (isFirstRun) {
            //code to do start ups if
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setTitle(getResources().getString(R.string.dialog_title));//title
            TextView text = dialog.findViewById(R.id.content_dialog);//dialog body
            text.setText(getResources().getString(R.string.dialog_content));//dalog body
            Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            editor.putBoolean("FIRSTRUN", false);
            // commit writes synchronously, so a later call in the same session already reads false
            // and shows nothing.
            editor.commit();

        }
    }

    //</editor-fold>


    public void imgUrlLooper() {

        // Called only from onPostExecute after picsList has been set to a non-null result.
        int len = picsList.size();
        // Cleared first so a repeated fetch replaces the URLs rather than appending to them,
        // keeping indices aligned with picsList.
        imgurl.clear();

        for (int i = 0; i < len; i++) {

            Pics pics = picsList.get(i);

            imgurl.add(pics.getImage_large());
        }

    }


    protected void updateDisplay() {

        // A new adapter is built for every successful fetch and replaces the offline or earlier
        // adapter; the listener below likewise replaces the offline click handler.
        PicsAdapter adapter = new PicsAdapter(this, columnWidth, picsList);
        gallerygrid.setAdapter(adapter);

        //on click event of gridview
        gallerygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    Intent i = new Intent(PicsGalleryActivity.this, FullScreenViewActivity.class);
                    // The full-screen view receives the tapped index and the whole URL list, so it
                    // can open at that picture; the offline grid sends id_img_offline instead.
                    i.putExtra("pos", position);
                    i.putExtra("img", imgurl);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestData(String uri) {
        // A fresh task is needed per request, since an AsyncTask instance can execute only once.
        GalleryTask task = new GalleryTask();
        task.execute(uri);
    }

    private class GalleryTask extends AsyncTask<String, String, List<Pics>> {

        @Override
        protected void onPreExecute() {

            // Only the first concurrent fetch turns the bar on; later ones just join the list.
            if (tasks.size() == 0) {
                pb_grid_image.setVisibility(View.VISIBLE);
            }
            tasks.add(this);
        }

        @Override
        protected List<Pics> doInBackground(String... params) {
            // Runs off the main thread, so both the download and the parse happen here and only
            // the parsed list crosses back to onPostExecute.
            String content = HttpManager.getData(params[0]);

            try {
                return PicsJsonParser.parseFeed(content);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null tells onPostExecute the parse failed, so it shows a toast and keeps the current
            // grid.
            return null;

        }

        @Override
        protected void onPostExecute(List<Pics> result) {
            // Runs on the main thread; the bar hides only when this was the last fetch still
            // listed.
            tasks.remove(this);
            if (tasks.size() == 0) {
                pb_grid_image.setVisibility(View.INVISIBLE);
            }

            if (result == null) {
                Toast.makeText(PicsGalleryActivity.this, "Web service not available", Toast.LENGTH_LONG).show();
            } else {
                // Order matters: imgurl must be rebuilt from the new picsList before updateDisplay
                // wires clicks that pass it on.
                picsList = result;

                //collect the large image urls for the full screen view
                imgUrlLooper();
                updateDisplay();
            }
        }
    }


    @Override
    protected void onDestroy() {
        Log.v(LOG_TAG, "onDestory");
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log.v(LOG_TAG, "Receieved notification about network status");
            // The returned boolean is ignored; the call matters only for how it updates
            // isConnected and the fetch it may start.
            isNetworkAvailable(context);

        }

        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        // Any single network in the CONNECTED state counts, and the first match
                        // ends the scan.
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                            // Fetches only on a change from disconnected to connected, so repeated
                            // broadcasts while online start no new download.
                            if (!isConnected) {
                                Log.v(LOG_TAG, "Now you are connected to Internet!");
                                requestData(AppConstant.Image_URL);
                                isConnected = true;

                            }
                            return true;
                        }
                    }
                }
            }
            Log.v(LOG_TAG, "You are not connected to Internet!");
            // Resetting the flag lets the next connected broadcast fetch again; the grid already
            // shown is left unchanged.
            isConnected = false;
            return false;
        }
    }


    //<editor-fold desc="Hard Code Data">

    public static String[] lowImageNames = {

            "pic_low_1.png",
            "pic_low_2.png",
            "pic_low_3.png",
            "pic_low_4.png",
            "pic_low_5.png",
            "pic_low_6.png",
            "pic_low_7.png",
            "pic_low_8.png",
            "pic_low_9.png",
            "pic_low_10.png",
            "pic_low_11.png",
            "pic_low_12.png",
            "pic_low_13.png",
            "pic_low_14.png",
            "pic_low_15.png",
            "pic_low_16.png",
            "pic_low_17.png",
            "pic_low_18.png",
            "pic_low_19.png",
            "pic_low_20.png",
            "pic_low_21.png",
            "pic_low_22.png",
            "pic_low_23.png",
            "pic_low_24.png",
            "pic_low_25.png",
            "pic_low_26.png",
            "pic_low_27.png",

    };
    //</editor-fold>


}
