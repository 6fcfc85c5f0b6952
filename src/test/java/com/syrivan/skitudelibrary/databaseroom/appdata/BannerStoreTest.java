/*
 * Checks the banners storage against a Robolectric application. It covers
 * DBManagerAppData.getBanners filtering by placement and app language, the DAO's replace, LIKE,
 * update and delete rules, and AppData_Banners both surviving a Parcel round trip and reading a
 * cursor row. setUp resets the singletons first, so getInstance builds a new database for this
 * test's application.
 */
package com.syrivan.skitudelibrary.databaseroom.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;

import com.syrivan.skitudelibrary.TestData;
import com.syrivan.skitudelibrary.databaseroom.appdata.dao.AppData_BannersDao;
import com.syrivan.skitudelibrary.databaseroom.appdata.objects.AppData_Banners;
import com.syrivan.skitudelibrary.widgetbanners.BannerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerStoreTest {
    private Context context;
    private AppData_BannersDao dao;

    @Before
    public void setUp() throws Exception {
        TestData.resetDatabases();
        context = RuntimeEnvironment.getApplication();
        dao = AppDataDatabase.getInstance(context).appData_BannersDao();
    }

    @Test
    public void getBannersReadsThePlacementInTheAppLanguage() {
        // Robolectric's default locale gives the language en, so only u1 and u4 match: u2 differs
        // in language and u3 in reference. The empty url on u4 is passed through unchanged.
        dao.insert(Arrays.asList(
                TestData.banner("interstitial", "en", "u1", "a.png", "https://a"),
                TestData.banner("interstitial", "es", "u2", "b.png", "https://b"),
                TestData.banner("interstitial_summer", "en", "u3", "c.png", "https://c"),
                TestData.banner("interstitial", "en", "u4", "d.png", "")));

        List<BannerItem> banners = DBManagerAppData.getBanners(context, "interstitial");

        // The index-based assertions expect the two rows back in insertion order; the query has no
        // ORDER BY.
        assertEquals(2, banners.size());
        assertEquals("u1", banners.get(0).getUuid());
        assertEquals("a.png", banners.get(0).getImage());
        assertEquals("https://a", banners.get(0).getUrl());
        assertEquals("u4", banners.get(1).getUuid());
    }

    @Test
    public void daoRules() {
        dao.insert(TestData.banner("home", "en", "u1", "a.png", "https://a"));
        dao.insert(TestData.banner("home", "en", "u2", "a.png", "https://b"));  // same key: replaces
        dao.insert(TestData.banner("home", "ES", "u3", "a.png", "https://c"));
        // Two rows: u2 replaced u1 under the key (home, en, a.png), and "ES" differs from "en", so
        // u3 is a separate row.
        assertEquals(2, dao.getNumItems());
        assertEquals("u2", dao.getItems("home", "en").get(0).getUuid());
        // As LIKE patterns, ho% matches any reference starting with ho and % matches any language,
        // so both rows come back.
        assertEquals(2, dao.getItems("ho%", "%").size());
        assertEquals("u3", dao.getItems("home", "es").get(0).getUuid());  // LIKE ignores ASCII case

        // update and delete find the row by key alone, so a new object with u2's reference,
        // language and image targets u2's row.
        AppData_Banners changed = TestData.banner("home", "en", "u2", "a.png", "https://new");
        dao.update(changed);
        assertEquals("https://new", dao.getItems("home", "en").get(0).getUrl());

        dao.delete(changed);
        assertEquals(1, dao.getAllItems().size());
        // After the delete only u3 remains, so the reference-only lookup returns it; an unknown
        // reference gives null.
        assertEquals("u3", dao.getAppData_Banners("home").getUuid());
        assertNull(dao.getAppData_Banners("nothing"));

        dao.empty();
        assertEquals(0, dao.getNumItems());
    }

    @Test
    public void bannerGoesThroughAnIntentAndFromACursorRow() {
        AppData_Banners b = TestData.banner("home", "en", "u1", "a.png", "https://a");
        b.setProduction("1");
        b.setScreenshot("s.png");
        // Writing the extras into a Parcel and reading them back with the banner's class loader
        // forces real serialization, instead of the Bundle handing back the same object.
        Intent intent = new Intent().putExtra("banner", b);
        android.os.Parcel p = android.os.Parcel.obtain();
        p.writeBundle(intent.getExtras());
        p.setDataPosition(0);
        android.os.Bundle read = p.readBundle(AppData_Banners.class.getClassLoader());
        AppData_Banners copy = read.getParcelable("banner");
        assertEquals(Arrays.asList("u1", "home", "en", "a.png", "https://a", "1", "s.png"), Arrays.asList(copy.getUuid(),
                copy.getReference(), copy.getLanguage(), copy.getImage(), copy.getUrl(), copy.getProduction(), copy.getScreenshot()));

        // The cursor has only three columns; the assertions check the values the constructor
        // leaves for language, image and production when their columns are absent.
        MatrixCursor c = new MatrixCursor(new String[]{"uuid", "reference", "url"});
        c.addRow(new Object[]{"u9", "home", "https://z"});
        c.moveToFirst();
        AppData_Banners row = new AppData_Banners(c);
        assertEquals("u9", row.getUuid());
        assertEquals("https://z", row.getUrl());
        assertEquals("", row.getLanguage());
        assertEquals("", row.getImage());
        assertNull(row.getProduction());
        c.close();
    }
}
