/*
 * Holds one banner record and moves it between a database cursor row, its getters and setters, and
 * Android parcels. The Cursor constructor reads whatever of the seven named columns the row has.
 * writeToParcel and the Parcel constructor move the same seven strings in the same order. CREATOR
 * lets the platform rebuild instances from a Parcel. Any change to the fields must be made in both
 * parcel methods together, or values land in the wrong fields after unparcelling.
 */
package com.syrivan.skitudelibrary.databaseroom.appdata.objects;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class AppData_Banners implements Parcelable {

    private String uuid;
    /**
     * reference, language and image start as empty strings, while uuid, url, production and
     * screenshot start null; the Cursor constructor keeps these starting values for any column the
     * cursor does not have.
     */
    private String reference="";
    private String language="";
    private String image="";
    private String url;
    private String production;
    private String screenshot;


    public AppData_Banners() {

    }


    /**
     * Reads the cursor's current row without moving it, so the caller must already have positioned
     * the cursor on a row. A null or empty cursor leaves every field at its starting value. A
     * column whose getColumnIndex returns -1 is skipped rather than read.
     */
    public AppData_Banners(Cursor c) {
        if (c!=null && c.getCount() > 0) {
            int idx = c.getColumnIndex("uuid");
            if (idx > -1) {
                uuid = c.getString(idx);
            }
            idx = c.getColumnIndex("reference");
            if (idx > -1) {
                reference = c.getString(idx);
            }
            idx = c.getColumnIndex("language");
            if (idx > -1) {
                language = c.getString(idx);
            }
            idx = c.getColumnIndex("image");
            if (idx > -1) {
                image = c.getString(idx);
            }

            idx = c.getColumnIndex("url");
            if (idx > -1) {
                url = c.getString(idx);
            }
            idx = c.getColumnIndex("production");
            if (idx > -1) {
                production = c.getString(idx);
            }
            idx = c.getColumnIndex("screenshot");
            if (idx > -1) {
                screenshot = c.getString(idx);
            }


        }
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them: uuid, reference, language,
     * image, url, production, screenshot.
     */
    protected AppData_Banners(Parcel in) {
        uuid = in.readString();
        reference = in.readString();
        language = in.readString();
        image = in.readString();

        url= in.readString();
        production= in.readString();
        screenshot= in.readString();

    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(reference);
        dest.writeString(language);
        dest.writeString(image);

        dest.writeString(url);
        dest.writeString(production);
        dest.writeString(screenshot);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<AppData_Banners> CREATOR = new Creator<AppData_Banners>() {
        @Override
        public AppData_Banners createFromParcel(Parcel in) {
            return new AppData_Banners(in);
        }

        @Override
        public AppData_Banners[] newArray(int size) {
            return new AppData_Banners[size];
        }
    };
}
