/*
 * Robolectric tests for the Page fragment. setUp stores the "skiapp" scheme, builds a MainActivity
 * and seeds pages into two databases: app data holds "terms" in en and "news" in fr, and rt data
 * holds "terms" and "snow". add() attaches a Page with its arguments to a host activity. loaded()
 * and follow() then read back the HTML the WebView received and call its WebViewClient directly.
 * The tests cover how content is chosen, how links are routed by query markers and scheme, the
 * header title versus logo, and a one-time challenge push to the host.
 */
package com.syrivan.skitudelibrary.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import com.facebook.FacebookSdk;
import com.syrivan.skitudelibrary.MainActivity;
import com.syrivan.skitudelibrary.R;
import com.syrivan.skitudelibrary.TestData;
import com.syrivan.skitudelibrary.challenge.ChallengeItem;
import com.syrivan.skitudelibrary.databaseroom.appdata.AppDataDatabase;
import com.syrivan.skitudelibrary.databaseroom.rtdata.DBManagerRtData;
import com.syrivan.skitudelibrary.webviews.WebviewGeneralActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private MainActivity activity;
    private ShadowApplication app;

    /**
     * The host records the id given to openChallengeDetailWithId. It starts at -1 so a test can
     * tell that no call arrived.
     */
    public static class ChallengeHost extends MainActivity implements Page.ChallangeListener {
        int opened = -1;

        @Override
        public void openChallengeDetailWithId(int idChallenge, ChallengeItem challengeItem) {
            opened = idChallenge;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestData.resetDatabases();
        app = shadowOf(RuntimeEnvironment.getApplication());
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("url_scheme", "skiapp").apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "news" exists only in French, which the language test depends on. "terms" also appears
        // in rt data with different HTML, so the tests can see which source wins.
        AppDataDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO pages (reference, language, description) VALUES ('terms', 'en', '<p>terms en</p>'),"
                        + " ('news', 'fr', '<p>news fr</p>')");
        // The same ContentValues is reused for both rows. Both keys are overwritten each time, so
        // the second insert does not carry over the "terms" values.
        ContentValues rt = new ContentValues();
        rt.put("reference", "terms");
        rt.put("description", "<p>terms rt</p>");
        DBManagerRtData.getInstance(activity).getWritableDatabase().insert("pages", null, rt);
        rt.put("reference", "snow");
        rt.put("description", "<p>snow rt</p>");
        DBManagerRtData.getInstance(activity).getWritableDatabase().insert("pages", null, rt);
    }

    private Page add(MainActivity host, Bundle args) {
        Page page = new Page();
        page.setArguments(args);
        // commitNow runs the fragment's view creation synchronously, so getView() is non-null
        // right after add returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static Bundle args(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    /** The HTML the page's WebView was given, or null when it loaded nothing. */
    private static String loaded(Page page) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // Null means loadDataWithBaseURL was never called on this WebView.
        return data == null ? null : data.data;
    }

    @Test
    public void showsTheHtmlFromItsArgumentsOrLooksThePageUp() {
        // The expected lookup order: a "description" argument is shown as given. A "reference" is
        // looked up in app data first ("terms en" beats "terms rt") and then in rt data ("snow").
        // fromRtData forces the rt copy. An unknown reference loads nothing.
        assertEquals("<b>given</b>", loaded(add(activity, args("description", "<b>given</b>"))));
        assertEquals("<p>terms en</p>", loaded(add(activity, args("reference", "terms"))));
        assertEquals("<p>snow rt</p>", loaded(add(activity, args("reference", "snow"))));
        Bundle rtOnly = args("reference", "terms");
        rtOnly.putBoolean("fromRtData", true);
        assertEquals("<p>terms rt</p>", loaded(add(activity, rtOnly)));
        assertNull(loaded(add(activity, args("reference", "missing"))));
    }

    @Test
    public void pagesInAnotherLanguageAreFoundThroughTheStoredLanguage() {
        // After every en row is deleted, "news" still has its fr row, and the page is expected to
        // show that French HTML.
        AppDataDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM pages WHERE language = 'en'");
        assertEquals("<p>news fr</p>", loaded(add(activity, args("reference", "news"))));
    }

    private static WebResourceRequest request(String url) {
        // The request stub is a main-frame GET with a gesture and no headers; only the URL differs
        // between calls.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private boolean follow(Page page, String url) {
        WebView webView = page.getView().findViewById(R.id.webView);
        // The return value is the WebViewClient's decision: true means the page handled the URL
        // itself rather than letting the WebView load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(url));
    }

    @Test
    public void linksAreRoutedByTheirMarkers() {
        Page page = add(activity, args("description", "<a>x</a>"));
        // The push marker appears twice, first false and then true. The link is expected to be
        // left to the WebView with no activity started, so the first value counts.
        assertFalse(follow(page, "https://a.org/?x_skitude_push_page=false&x_skitude_push_page=true"));
        assertNull(app.getNextStartedActivity());

        // A true push marker opens WebviewGeneralActivity with openInApp set.
        assertTrue(follow(page, "https://a.org/?x_skitude_push_page=true"));
        Intent pushed = app.getNextStartedActivity();
        assertEquals(WebviewGeneralActivity.class.getName(), pushed.getComponent().getClassName());
        assertTrue(pushed.getBooleanExtra("openInApp", false));

        // The external marker hands the URL to the system with ACTION_VIEW.
        assertTrue(follow(page, "https://a.org/?x_skitude_external_page=true"));
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());

        // A URL with the stored scheme is started as a deep link, and the host activity keeps
        // running.
        assertTrue(follow(page, "skiapp://lifts"));
        assertEquals("skiapp://lifts", app.getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // Any other URL is also started with its data, but the host activity is then finished.
        assertTrue(follow(page, "https://other.org/"));
        assertEquals("https://other.org/", app.getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        Bundle inApp = args("description", "<a>x</a>");
        inApp.putBoolean("openInApp", true);
        // A second MainActivity is needed because the first is now finishing. With openInApp set,
        // the link loads in the same WebView, false is returned and nothing is started.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        Page inAppPage = add(other, inApp);
        assertFalse(follow(inAppPage, "https://other.org/b"));
        assertEquals("https://other.org/b", shadowOf((WebView) inAppPage.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void theHeaderShowsTheTitleOrTheLogo() {
        Bundle titled = args("title", "Terms");
        titled.putString("description", "<p>t</p>");
        add(activity, titled);
        assertEquals("Terms", activity.getTitle().toString());

        Bundle logo = args("description", "<p>t</p>");
        logo.putString("title", "Ignored");
        // image_header names a drawable resource. The logo is shown and isLogoFragment is set,
        // while the title argument is not used as the activity title.
        logo.putString("image_header", "abc_ic_ab_back_material");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        add(other, logo);
        assertNotNull(((ImageView) other.findViewById(R.id.imageViewLogo)).getDrawable());
        assertTrue(other.isLogoFragment);
        assertFalse("Ignored".contentEquals(other.getTitle()));

        // A header name with no matching drawable still marks the host as a logo fragment.
        logo.putString("image_header", "no_such_header");
        MainActivity unknown = Robolectric.buildActivity(MainActivity.class).setup().get();
        add(unknown, logo);
        assertTrue(unknown.isLogoFragment);
    }

    @Test
    public void pushChallengeGoesToTheHostOnce() {
        // The Facebook SDK is given an app id and client token and initialised before
        // ChallengeHost is built.
        FacebookSdk.setApplicationId("1234");
        FacebookSdk.setClientToken("test-token");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // Challenge 7 exists in en and challenge 8 only in fr.
        AppDataDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO challenges (id, language) VALUES (7, 'en'), (8, 'fr')");
        ChallengeHost host = Robolectric.buildActivity(ChallengeHost.class).setup().get();
        Bundle args = args("id_challenge", "7");
        args.putBoolean("showChallengeDetail", true);
        Page page = add(host, args);
        assertEquals(7, host.opened);
        // After delivery, showChallengeDetail is expected to be cleared in the page's own
        // arguments.
        assertFalse(page.getArguments().getBoolean("showChallengeDetail"));

        host.opened = -1;
        Bundle otherLanguage = args("id_challenge", "8");
        otherLanguage.putBoolean("showChallengeDetail", true);
        add(host, otherLanguage);
        // Challenge 8 has only a fr row, and the host is expected not to be called for it.
        assertEquals(-1, host.opened);
    }
}
