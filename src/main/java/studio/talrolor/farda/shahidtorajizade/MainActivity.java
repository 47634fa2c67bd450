package studio.talrolor.farda.shahidtorajizade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import studio.talrolor.farda.shahidtorajizade.pictureGallery.PicsGalleryActivity;
import studio.talrolor.farda.shahidtorajizade.videoGallery.VideoGalleryActivity;

/**
 * The main menu: one button for each text page and each gallery, wired by android:onClick.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Each text page button carries its "detail_type" as its tag.
     */
    public void openDetail(View v) {
        Intent i = new Intent(this, DetailViewActivity.class);
        i.putExtra("detail_type", (String) v.getTag());
        startActivity(i);
    }

    public void openPics(View v) {
        startActivity(new Intent(this, PicsGalleryActivity.class));
    }

    public void openVideos(View v) {
        startActivity(new Intent(this, VideoGalleryActivity.class));
    }
}
