package pitb.gov.pk.amis.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.R;

/**
 * Shows a web page with a white toolbar title. Callers pass the page and title as the URL_DATA and
 * DATA_TITLE extras.
 */
public class WebViewActivity extends BaseActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * getStringExtra returns null for an absent extra, so these values only survive when
     * getIntent() is null.
     */
    private String url = "https://www.google.com";
    private String title = "Punjab Wifi";
    public static String URL_DATA = "url_data";
    public static String DATA_TITLE = "data_title";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Order matters: fetchData sets title for the toolbar in initViews, and url for loadData.
        try {
            fetchData();
            initViews();
            loadData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initViews() {
        try {
            // Finds a Webview that was identified by the android:id
            mWebView = (WebView) findViewById(R.id.wv_terms_condition);
            mProgressBar = (ProgressBar) findViewById(R.id.pb_load);
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            initToolBar(title);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void loadData() {
        try {

            // Enable Java script, java scripts are disabled by default
            mWebView.getSettings().setJavaScriptEnabled(true);

            // With a WebViewClient set, links open inside this WebView instead of an external
            // browser.
            mWebView.setWebViewClient(new WebViewClient() {

                //execute when webpage is done loading
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The progress bar is hidden on the first finished page and not shown again
                    // for later navigations.
                    mProgressBar.setVisibility(View.GONE);
                    super.onPageFinished(mWebView, url);
                }
            });

            // Load url in Web view
            mWebView.loadUrl(url);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void fetchData() {
        try {
            if (getIntent() != null) {
                url = getIntent().getStringExtra(URL_DATA);
                title = getIntent().getStringExtra(DATA_TITLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Initialize Tool Bar
     *
     * @param title toolbar title
     */
    private void initToolBar(String title) {
        Spannable spannable = new SpannableString(title);
        // The span covers the whole title, so all of it is drawn white.
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Title text color
        toolbar.setTitle(spannable);
        // Sets the Toolbar to act as the ActionBar for this Activity window
        // When using the support library, the setSupportActionBar() method
        // must be used instead of setActionBar().

        setSupportActionBar(toolbar);
        // Update home Button with back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Return on Home press
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
