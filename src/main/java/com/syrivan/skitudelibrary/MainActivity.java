package com.syrivan.skitudelibrary;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The host screen: deep links arrive here as the intent's data, and its action bar holds the logo
 * (imageViewLogo) that a page with a header image fills.
 */
public class MainActivity extends AppCompatActivity {
    /** Set while a fragment shows its logo in the action bar. */
    public boolean isLogoFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ImageView logo = new ImageView(this);
            logo.setId(R.id.imageViewLogo);
            actionBar.setCustomView(logo);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }
}
