/*
 * Gives the Robolectric tests a fresh start. resetDatabases clears the static singletons so each
 * test opens databases under its own application. banner builds a banners row, and png writes a
 * decodable image file for the image loader.
 */
package com.syrivan.skitudelibrary;

import android.content.Context;

import com.syrivan.skitudelibrary.databaseroom.appdata.AppDataDatabase;
import com.syrivan.skitudelibrary.databaseroom.appdata.objects.AppData_Banners;
import com.syrivan.skitudelibrary.databaseroom.rtdata.DBManagerRtData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Shared test set-up: fresh databases for each test's application, banners, and a real PNG. */
public final class TestData {

    /** Drops the per-process database instances, which would outlive the previous test's application. */
    public static void resetDatabases() throws Exception {
        // Reflection on the private field named instance: renaming that field in either class
        // makes getDeclaredField throw NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{AppDataDatabase.class, DBManagerRtData.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static AppData_Banners banner(String reference, String language, String uuid, String image, String url) {
        AppData_Banners b = new AppData_Banners();
        b.setReference(reference);
        b.setLanguage(language);
        b.setUuid(uuid);
        b.setImage(image);
        b.setUrl(url);
        return b;
    }

    public static String png(Context context, String name) throws Exception {
        File f = new File(context.getCacheDir(), name + ".png");
        // Writes a 40 by 20 RGB image, all pixels zero, into the cache dir, so the returned path
        // is a local file that decodes.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }
}
