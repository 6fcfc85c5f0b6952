/*
 * Tests the interstitial dialog inside a started MainActivity. It covers which banner is picked
 * per season and how the shown list rotates, and how the card and close button react to the image
 * loading or failing. It also checks where a card tap leads for each kind of url, that a show
 * after the host saved its state adds nothing, and the layout binding. setUp resets the databases,
 * writes a real PNG and stores url_scheme as skiapp, the scheme of the deep-link url used below.
 */
package com.syrivan.skitudelibrary.interstitialbanners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syrivan.skitudelibrary.MainActivity;
import com.syrivan.skitudelibrary.R;
import com.syrivan.skitudelibrary.TestData;
import com.syrivan.skitudelibrary.apputils.CorePreferences;
import com.syrivan.skitudelibrary.databaseroom.appdata.AppDataDatabase;
import com.syrivan.skitudelibrary.databaseroom.appdata.dao.AppData_BannersDao;
import com.syrivan.skitudelibrary.databinding.BannerInterstitialBinding;
import com.syrivan.skitudelibrary.webviews.WebviewGeneralActivity;
import com.syrivan.skitudelibrary.widgetbanners.BannerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialBannerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppData_BannersDao dao;
    private String png;

    @Before
    public void setUp() throws Exception {
        TestData.resetDatabases();
        dao = AppDataDatabase.getInstance(RuntimeEnvironment.getApplication()).appData_BannersDao();
        png = TestData.png(RuntimeEnvironment.getApplication(), "w1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("url_scheme", "skiapp").apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Shows the dialog through the activity's fragment manager, then idles the main looper so its
     * transaction and view creation have run before the caller inspects it.
     */
    private InterstitialBanner show() {
        InterstitialBanner dialog = new InterstitialBanner();
        dialog.show(activity.getSupportFragmentManager(), "interstitial");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Glide decodes on its own threads: run the main looper until the dialog reacts. */
    private void awaitImage(InterstitialBanner dialog) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, about 5 seconds, and stops early once the dialog is
        // gone (failed image) or the close button is visible (image ready).
        for (int i = 0; i < 500 && dialog.isAdded() && dialog.getMView().findViewById(R.id.btnCancel).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsEachBannerOfTheSeasonOnceThenStartsAgain() {
        // Two winter banners and one summer banner, all in en; with the season flag unset only the
        // interstitial reference is used.
        dao.insert(TestData.banner("interstitial", "en", "w1", "w1.png", ""));
        dao.insert(TestData.banner("interstitial", "en", "w2", "w2.png", ""));
        dao.insert(TestData.banner("interstitial_summer", "en", "s1", "s1.png", ""));

        assertEquals("w1", show().getBanner().getUuid());
        assertEquals("w2", show().getBanner().getUuid());
        // After two shows both winter uuids are recorded, each followed by a comma.
        assertEquals("w1,w2,", CorePreferences.getInterstitials(activity));
        // Every winter banner has now been shown, so the next show starts over with w1 and the
        // record restarts as "w1,".
        assertEquals("w1", show().getBanner().getUuid());
        assertEquals("w1,", CorePreferences.getInterstitials(activity));

        // The summer flag switches the placement to interstitial_summer, whose only banner is s1.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(CorePreferences.IS_SUMMER, true).apply();
        assertEquals("s1", show().getBanner().getUuid());
    }

    @Test
    public void readyImageShowsCardAndCloseButtonAndTapsOpenTheUrl() throws Exception {
        dao.insert(TestData.banner("interstitial", "en", "w1", png, "skiapp://track/3"));
        InterstitialBanner dialog = show();
        View card = dialog.getMView().findViewById(R.id.interstitialCardview);
        // The card stays invisible until the image is ready.
        assertEquals(View.INVISIBLE, card.getVisibility());

        awaitImage(dialog);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, dialog.getMView().findViewById(R.id.btnCancel).getVisibility());

        // A skiapp url starts MainActivity with the url as its data, as
        // Utils.openMainActivityDeepLink does.
        card.performClick();
        Intent deepLink = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), deepLink.getComponent().getClassName());
        assertEquals("skiapp://track/3", deepLink.getDataString());

        // An https url opens WebviewGeneralActivity and passes it as the url extra instead.
        dialog.setBanner(new BannerItem("w1", png, "https://example.org/a"));
        card.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewGeneralActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a", web.getStringExtra("url"));

        // With an empty url, the tap starts no activity.
        dialog.setBanner(new BannerItem("w1", png, ""));
        card.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dialog.getMView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void failedImageClosesTheDialog() throws Exception {
        // A path that does not exist makes the image load fail, which dismisses the dialog.
        dao.insert(TestData.banner("interstitial", "en", "w1", png + ".missing", ""));
        InterstitialBanner dialog = show();
        assertEquals("w1", dialog.getBanner().getUuid());
        awaitImage(dialog);
        assertFalse(dialog.isAdded());

        // In summer there is no interstitial_summer banner stored, so getBanner stays null and the
        // dialog is never added.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(CorePreferences.IS_SUMMER, true).apply();
        InterstitialBanner none = show();
        assertNull(none.getBanner());
        assertFalse(none.isAdded());
    }

    @Test
    public void showAfterTheHostSavedItsStateIsSwallowed() {
        dao.insert(TestData.banner("interstitial", "en", "w1", png, ""));
        // Pausing and stopping makes the activity save its state; a later show must not throw and
        // leaves the dialog unadded.
        controller.pause().stop();
        InterstitialBanner dialog = show();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void bindingBindsTheLayoutAndNamesAMissingView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        // Passing true for attaching to the parent adds the inflated root to parent, which the
        // next assertion checks.
        BannerInterstitialBinding binding = BannerInterstitialBinding.inflate(inflater, parent, true);
        assertEquals(parent, binding.getRoot().getParent());
        assertEquals(R.id.bannerImage, binding.bannerImage.getId());

        // Removing btnCancel makes bind throw a NullPointerException whose message ends with that
        // view's id name.
        binding.getRoot().removeView(binding.btnCancel);
        try {
            BannerInterstitialBinding.bind(binding.getRoot());
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/btnCancel"));
        }
    }
}
