/*
 * Shows a match result by loading a bundled HTML asset into a WebView with JavaScript enabled. The
 * "matchnumber" extra is passed as foo and the native stringFromxpi value as id in the query
 * string.
 */
package system.worldgame.worldgame.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import system.worldgame.worldgame.R;

public class ResultDetails extends AppCompatActivity {

    String matchid;

    WebView webview;
    static{
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_result);
        Bundle bundle = getIntent().getExtras();
        webview=(WebView)findViewById(R.id.webview);
        if (bundle != null) {
            matchid = bundle.getString("matchnumber");
            Log.d("helloresult",matchid);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // String concatenation writes a null matchid as the text "null".
        webview.loadUrl("file:///android_asset/homeindex.html?foo="+matchid+"&id="+stringFromxpi());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());


    }
    public native String stringFromxpi();
}
