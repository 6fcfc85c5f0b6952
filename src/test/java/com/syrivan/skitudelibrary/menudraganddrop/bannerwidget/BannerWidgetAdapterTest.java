package com.syrivan.skitudelibrary.menudraganddrop.bannerwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivan.skitudelibrary.Globalvariables;
import com.syrivan.skitudelibrary.MainActivity;
import com.syrivan.skitudelibrary.R;
import com.syrivan.skitudelibrary.homelayouts.HomeLayout;
import com.syrivan.skitudelibrary.webviews.WebviewGeneralActivity;
import com.syrivan.skitudelibrary.widgetbanners.BannerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerWidgetAdapterTest {
    private MainActivity activity;
    /**
     * A one-element array lets the lambda given to the adapter record the long-clicked view. The
     * lambda returns true because the assigned view is non-null, and performLongClick later
     * reports that value.
     */
    private final View[] longClicked = new View[1];

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("url_scheme", "skiapp").apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list(boolean addMode) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // The banners are wrapped in a new ArrayList so the adapter gets a mutable list. addMode
        // is the fourth argument; the final false is passed unchanged in every test.
        rv.setAdapter(new BannerWidgetAdapter(activity, new ArrayList<>(Arrays.asList(
                new BannerItem("u1", "a.png", "https://example.org/a"),
                new BannerItem("u2", "b.png", "skiapp://lifts"))), v -> (longClicked[0] = v) != null, addMode, false));
        activity.setContentView(rv);
        // Idling the main looper lets the RecyclerView lay out its rows. Without it, getChildAt
        // would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private View thumb(RecyclerView rv, int row) {
        // Child index equals row index here, because both rows fit on screen in a vertical
        // LinearLayoutManager.
        return rv.getChildAt(row).findViewById(R.id.iv_thumb);
    }

    @Test
    public void showsARowPerBannerAndATapOpensItsUrl() {
        // The resort name is set before the tap because the web intent is expected to carry it as
        // the "title" extra.
        Globalvariables.setResortName("Pic Blanc");
        RecyclerView rv = list(false);
        assertEquals(2, rv.getChildCount());

        thumb(rv, 0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewGeneralActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a", web.getStringExtra("url"));
        assertEquals("Pic Blanc", web.getStringExtra("title"));
        // The captured intent is used to start WebviewGeneralActivity. This confirms that its
        // title comes from the extra and that its WebView, the first child of the content frame,
        // loads the URL.
        WebviewGeneralActivity shown = Robolectric.buildActivity(WebviewGeneralActivity.class, web).setup().get();
        assertEquals("Pic Blanc", shown.getTitle().toString());
        assertEquals("https://example.org/a", shadowOf((WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0))
                .getLastLoadedUrl());

        thumb(rv, 1).performClick();
        Intent deepLink = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), deepLink.getComponent().getClassName());
        assertEquals("skiapp://lifts", deepLink.getDataString());
    }

    @Test
    public void storedRatiosSizeTheCardAndTheRadiusComesFromTheSdpDimen() {
        // With no ratios stored, the card falls back to the _120sdp height and the _4sdp corner
        // radius.
        CardView plain = list(false).getChildAt(0).findViewById(R.id.cardview_banner);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._120sdp), plain.getLayoutParams().height);
        assertEquals(activity.getResources().getDimension(R.dimen._4sdp), plain.getRadius(), 0.01);

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putFloat(HomeLayout.BANNER_HEIGHT_ASPECT_RATIO, 0.5f)
                .putFloat(HomeLayout.HOME_GENERAL_PADDING_ASPECT_RATIO, 0.05f)
                .putFloat(HomeLayout.HOME_CELL_GENERAL_PADDING_ASPECT_RATIO, 0.02f)
                .putFloat(HomeLayout.HOME_WIDGET_CORNER_RADIUS, 8f).apply();
        // A fresh list is built so the adapter reads the ratios that were just stored.
        CardView card = list(false).getChildAt(0).findViewById(R.id.cardview_banner);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // Each padding is truncated to int before it is doubled. For a 320 px screen: (int)16.0 =
        // 16, doubled is 32; (int)6.4 = 6, doubled is 12. Width is 320 - 32 - 12 = 276, and height
        // is (int)(276 * 0.5) = 138.
        int width = screen - (int) (screen * 0.05f) * 2 - (int) (screen * 0.02f) * 2;
        assertEquals(width, card.getLayoutParams().width);
        assertEquals((int) (width * 0.5f), card.getLayoutParams().height);
        // The stored radius of 8 is expected to map to the _8sdp dimension, not to 8 raw pixels.
        assertEquals(activity.getResources().getDimension(R.dimen._8sdp), card.getRadius(), 0.01);
    }

    @Test
    public void addModeOpensNothingAndALongClickGoesToTheListener() {
        RecyclerView rv = list(true);
        thumb(rv, 0).performClick();
        // In add mode a tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // performLongClick returns true only because the listener lambda returned true.
        assertTrue(thumb(rv, 1).performLongClick());
        assertEquals(thumb(rv, 1), longClicked[0]);
    }
}
