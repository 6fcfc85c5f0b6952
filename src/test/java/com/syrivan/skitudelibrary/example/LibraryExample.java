/*
 * Runs the library end to end in one Robolectric test and prints what each step shows. It stores
 * two interstitial banners and an English page, then starts MainActivity and shows the
 * interstitial dialog. Next it lists the same banners with BannerWidgetAdapter and adds a Page
 * fragment whose WebView loads the stored HTML. The Facebook SDK is set up before any screen is
 * built.
 */
package com.syrivan.skitudelibrary.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.syrivan.skitudelibrary.MainActivity;
import com.syrivan.skitudelibrary.R;
import com.syrivan.skitudelibrary.TestData;
import com.syrivan.skitudelibrary.databaseroom.appdata.AppDataDatabase;
import com.syrivan.skitudelibrary.databaseroom.appdata.DBManagerAppData;
import com.syrivan.skitudelibrary.interstitialbanners.InterstitialBanner;
import com.syrivan.skitudelibrary.menudraganddrop.bannerwidget.BannerWidgetAdapter;
import com.syrivan.skitudelibrary.pages.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** What a host app does with the library: store banners and a page, then show them in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        // The reset must come before getInstance so that the database belongs to this test's
        // application.
        TestData.resetDatabases();
        Application app = RuntimeEnvironment.getApplication();
        FacebookSdk.setApplicationId("1234");
        FacebookSdk.setClientToken("test-token");
        FacebookSdk.sdkInitialize(app);
        AppDataDatabase db = AppDataDatabase.getInstance(app);
        // Both banners point at real PNG files so the image loader can decode them. They share the
        // interstitial reference and en, which getBanners and the dialog read under the default
        // locale.
        db.appData_BannersDao().insert(Arrays.asList(
                TestData.banner("interstitial", "en", "spring-pass", TestData.png(app, "spring"), "https://example.org/pass"),
                TestData.banner("interstitial", "en", "night-ski", TestData.png(app, "night"), "https://example.org/night")));
        // The pages table has no DAO, so the row goes in through raw SQL on the open helper.
        // DBManagerAppData.getPageInfo reads it back by language and reference.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO pages (reference, language, description) VALUES (?, ?, ?)",
                new Object[]{"about", "en", "<h1>About the resort</h1>"});

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialBanner interstitial = new InterstitialBanner();
        interstitial.show(activity.getSupportFragmentManager(), "interstitial");
        // Idling the main looper runs the pending transaction from show, so the dialog has picked
        // its banner before getBanner is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Interstitial shows: " + interstitial.getBanner().getUuid() + " -> " + interstitial.getBanner().getUrl());

        LinearLayout content = new LinearLayout(activity);
        // The container needs an id because the Page fragment is later added into it by that id.
        content.setId(android.view.View.generateViewId());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new BannerWidgetAdapter(activity, DBManagerAppData.getBanners(activity, "interstitial"), null, false, false));
        content.addView(list);
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Banner list shows " + list.getChildCount() + " rows");

        Page page = new Page();
        Bundle args = new Bundle();
        args.putString("reference", "about");
        args.putString("title", "About");
        page.setArguments(args);
        // commitNow runs the transaction at once, so the page's view exists for findViewById on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(content.getId(), page).commitNow();
        WebView webView = page.getView().findViewById(R.id.webView);
        System.out.println("Page '" + activity.getTitle() + "' loads: " + shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
