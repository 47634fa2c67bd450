/*
 * Shows one of five bundled HTML pages full screen in a WebView, chosen by the "detail_type"
 * string extra of the launching Intent. The window is made full screen before the layout is set.
 * The WebView background is made transparent so whatever lies behind the view shows wherever the
 * page draws no background. The extra is matched exactly against will, biography, book, mazaar and
 * shahadat, and any other value loads nothing and leaves the WebView empty.
 */
package studio.talrolor.farda.shahidtorajizade;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DetailViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_view);

        String detail_type = getIntent().getStringExtra("detail_type");
        WebView detail = findViewById(R.id.detial_view);
        WebSettings webSettings = detail.getSettings();
        detail.setBackgroundColor(Color.TRANSPARENT);
        switch (detail_type) {
            case "will":
                detail.loadUrl("file:///android_asset/html/will.htm");
                break;
            case "biography":
                detail.loadUrl("file:///android_asset/html/biography.htm");
                break;
            case "book":
                detail.loadUrl("file:///android_asset/html/book.htm");
                break;
            case "mazaar":
                detail.loadUrl("file:///android_asset/html/mazaar.htm");
                break;
            case "shahadat":
                detail.loadUrl("file:///android_asset/html/shahadat.htm");
                break;
        }
    }
}
