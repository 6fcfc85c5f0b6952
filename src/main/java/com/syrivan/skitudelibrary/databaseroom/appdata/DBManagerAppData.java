package com.syrivan.skitudelibrary.databaseroom.appdata;

import android.content.Context;
import android.database.Cursor;

import com.syrivan.skitudelibrary.apputils.Utils;
import com.syrivan.skitudelibrary.challenge.ChallengeItem;
import com.syrivan.skitudelibrary.databaseroom.appdata.objects.AppData_Banners;
import com.syrivan.skitudelibrary.widgetbanners.BannerItem;

import java.util.ArrayList;

/**
 * Reads the app-data database for the screens: banners by placement, pages and push challenges.
 */
public class DBManagerAppData {

    /** The banners whose reference is the placement, in the app's language. */
    public static ArrayList<BannerItem> getBanners(Context context, String placementId) {
        ArrayList<BannerItem> banners = new ArrayList<>();
        for (AppData_Banners banner : AppDataDatabase.getInstance(context).appData_BannersDao()
                .getItems(placementId, Utils.getLang(context))) {
            banners.add(new BannerItem(banner.getUuid(), banner.getImage(), banner.getUrl()));
        }
        return banners;
    }

    /** The app's language when pages are stored in it, else a language that pages are stored in. */
    public static String getPagesLang(Context context) {
        String lang = Utils.getLang(context);
        String stored = firstString(context, "SELECT language FROM pages ORDER BY language = ? DESC LIMIT 1", lang);
        return stored != null ? stored : lang;
    }

    /** The page's HTML, or null when no page has that reference in that language. */
    public static String getPageInfo(Context context, String lang, String reference) {
        return firstString(context, "SELECT description FROM pages WHERE language = ? AND reference = ?", lang, reference);
    }

    /** Hands the challenge with that id and language to the listener, or null when there is none. */
    public static void getPushChallenge(Context context, String id, String lang, PushChallengeListener listener) {
        ChallengeItem challenge = null;
        try (Cursor c = AppDataDatabase.getInstance(context).query("SELECT * FROM challenges WHERE id = ? AND language = ?", new Object[]{id, lang})) {
            if (c.moveToFirst()) {
                challenge = new ChallengeItem(c);
            }
        }
        listener.onChallenge(challenge);
    }

    private static String firstString(Context context, String sql, Object... args) {
        try (Cursor c = AppDataDatabase.getInstance(context).query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public interface PushChallengeListener {
        void onChallenge(ChallengeItem challenge);
    }
}
