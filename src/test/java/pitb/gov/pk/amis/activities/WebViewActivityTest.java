/*
 * Checks under Robolectric that WebViewActivity, started with a URL and a title as intent extras,
 * loads that URL into its WebView, shows the title in white on the toolbar, and finishes when the
 * toolbar's home button is clicked.
 */
package pitb.gov.pk.amis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pitb.gov.pk.amis.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageUnderAWhiteTitleAndHomeClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.URL_DATA, "https://wifi.portal.example/faqs")
                .putExtra(WebViewActivity.DATA_TITLE, "FAQs");
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and the page load requested before any assert runs.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.wv_terms_condition);
        // The shadow WebView only records the URL handed to it, so no network is needed.
        assertEquals("https://wifi.portal.example/faqs", shadowOf(webView).getLastLoadedUrl());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The cast requires the title to be styled text; a plain String title would throw
        // ClassCastException here.
        Spanned title = (Spanned) toolbar.getTitle();
        assertEquals("FAQs", title.toString());
        assertEquals(Color.WHITE, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        // The home button is the toolbar's ImageButton child, and the loop keeps the last one
        // found; with none, home stays null and the click throws.
        View home = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            home = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : home;
        }
        home.performClick();
        assertTrue(activity.isFinishing());
    }
}
