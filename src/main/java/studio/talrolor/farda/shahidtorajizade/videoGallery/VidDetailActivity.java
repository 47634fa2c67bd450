/*
 * Builds the video screen in onCreate from the launching intent: the "vid_title" extra fills the
 * title text, and the "vid_url" extra, parsed as a Uri, is loaded into the VideoView and started
 * at once.
 */
package studio.talrolor.farda.shahidtorajizade.videoGallery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import studio.talrolor.farda.shahidtorajizade.R;

/**
 * Shows a video's title and plays it from "vid_url" with the standard media controls.
 */
public class VidDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since the findViewById calls below look up views inside
        // it.
        setContentView(R.layout.activity_vid_detail);

        TextView title = findViewById(R.id.vid_title);
        title.setText(getIntent().getStringExtra("vid_title"));

        VideoView video = findViewById(R.id.vid_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("vid_url")));
        video.start();
    }
}
