package club.pririto.monoreader.ui.webview;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows a content folder's index.html. The content is a web app, so JavaScript and file access
 * are on. The orientation extra picks portrait or landscape; any other value leaves it free.
 */
public final class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orientation = getIntent().getStringExtra("orientation");
        // Matched by prefix, so a value such as portrait-primary also gives portrait.
        if (orientation != null && orientation.startsWith("portrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation != null && orientation.startsWith("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Unspecified also replaces any orientation requested earlier.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // File access is needed because the page is loaded from a file URL and reads files beside
        // it.
        settings.setAllowFileAccess(true);
        setContentView(webView);
        // contentDir names a folder directly under the app's files directory.
        File index = new File(new File(getFilesDir(), getIntent().getStringExtra("contentDir")), "index.html");
        webView.loadUrl(Uri.fromFile(index).toString());
    }
}
