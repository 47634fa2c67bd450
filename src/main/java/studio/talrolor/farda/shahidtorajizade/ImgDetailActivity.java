/*
 * Shows one large picture full screen. It downloads the picture when a connection is up and reads
 * it from the bundled assets otherwise. onCreate hides the progress bar, creates the task list and
 * calls requestTotal, which picks the source with isOnline. When online, a DownloadImageTask
 * decodes the image off the main thread, and its main-thread callbacks share the tasks list to
 * keep the progress bar visible while any download runs. When offline, the image is decoded
 * synchronously from the pic/large/ asset folder.
 */
package studio.talrolor.farda.shahidtorajizade;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.helpers.AppConstant;

public class ImgDetailActivity extends AppCompatActivity {

    ProgressBar pb_detail;

    /**
     * Downloads started but not yet finished. Only onPreExecute and onPostExecute touch it, so
     * only the main thread changes it.
     */
    List<DownloadImageTask> tasks;

    /**
     * Offline picture file names in the pic/large/ asset folder, indexed by the id passed as
     * id_img_offline, so index 0 is pic_large_1.jpg. The extensions differ in case, and asset
     * paths are case sensitive.
     */
    public static String[] largeImageNames = {"pic_large_1.jpg", "pic_large_2.jpg", "pic_large_3.jpg", "pic_large_4.jpg", "pic_large_5.jpg", "pic_large_6.jpg", "pic_large_7.jpg", "pic_large_8.jpg", "pic_large_9.jpg", "pic_large_10.jpg", "pic_large_11.jpg", "pic_large_12.jpg", "pic_large_13.JPG", "pic_large_14.JPG", "pic_large_15.jpg", "pic_large_16.jpg", "pic_large_17.jpg", "pic_large_18.jpg", "pic_large_19.jpg", "pic_large_20.JPG", "pic_large_21.jpg", "pic_large_22.jpg", "pic_large_23.JPG", "pic_large_24.JPG", "pic_large_25.jpg", "pic_large_26.jpg", "pic_large_27.jpg"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pb_detail = findViewById(R.id.progressBar_detail_img);
        pb_detail.setVisibility(View.INVISIBLE);
        tasks = new ArrayList<>();
        requestTotal();

        }

    public void requestTotal() {
        try {
            // do we have the internet?
            if (isOnline()) {
                Intent intent = getIntent();
                // The extra goes straight to the task. A missing extra gives null, URL
                // construction then fails in the background, and the result is the toast.
                String img_url = intent.getStringExtra("img_large_url");
                new DownloadImageTask(findViewById(R.id.img_detail)).execute(img_url);
            } else {
                Intent intent = getIntent();
                // For example, an id of 2 opens pic/large/pic_large_3.jpg. An id outside 0 to 26
                // throws ArrayIndexOutOfBoundsException, which only the outer catch handles, so
                // nothing is shown.
                int img_id = intent.getExtras().getInt("id_img_offline");
                // load the image from the assets
                AssetManager am = getAssets();
                InputStream istr;
                Bitmap bitmap = null;
                try {
                    istr = am.open(AppConstant.folder_image_large + largeImageNames[img_id]);
                    bitmap = BitmapFactory.decodeStream(istr);
                    istr.close();
                    ((ImageView) findViewById(R.id.img_detail)).setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A connection that is still being set up counts as online. No active network gives false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // Async task that downloads an image and shows it in the given view
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }
        @Override
        protected void onPreExecute() {
            // Only the first concurrent download shows the bar, and onPostExecute hides it only
            // once the list is empty again.
            if(tasks.size() == 0) {
                pb_detail.setVisibility(View.VISIBLE);
            }
            tasks.add(this);
        }
        /**
         * Runs on a worker thread. Any failure, including a stream that does not decode, yields
         * null rather than an exception, and onPostExecute turns null into the toast.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }
        protected void onPostExecute(Bitmap result) {
            tasks.remove(this);
            if (tasks.size() == 0) {
                pb_detail.setVisibility(View.INVISIBLE);
            }
            if (result == null) {
                Toast.makeText(ImgDetailActivity.this, "Web service not available", Toast.LENGTH_LONG).show();
            } else {
                bmImage.setImageBitmap(result);
            }
        }
    }
}
