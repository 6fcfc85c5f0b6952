/*
 * Feeds a RecyclerView with banner cards built from a list of BannerItem. Each bind sizes the card
 * from the screen width and HomeLayout ratios, rounds its corners from an sdp dimension resource,
 * and loads the image with Glide. A tap opens the banner URL, either as an in-app deep link or in
 * WebviewGeneralActivity. Long presses go to the supplied listener. In addMode taps do nothing, so
 * the list can be used for picking or rearranging banners.
 */
package com.syrivan.skitudelibrary.menudraganddrop.bannerwidget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivan.skitudelibrary.Globalvariables;
import com.syrivan.skitudelibrary.R;
import com.syrivan.skitudelibrary.apputils.Utils;
import com.syrivan.skitudelibrary.helper.SharedPreferencesHelper;
import com.syrivan.skitudelibrary.homelayouts.HomeLayout;
import com.syrivan.skitudelibrary.webviews.WebviewGeneralActivity;
import com.syrivan.skitudelibrary.widgetbanners.BannerItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppCompatActivity activity;
    private Context context;
    private ArrayList<BannerItem> bannerArray;
    private final View.OnLongClickListener onLongClickListener;

    /**
     * When true, taps on banners are ignored; only long presses reach the listener.
     */
    private boolean addMode = false;
    private boolean isDragAndDrop;
    public BannerWidgetAdapter(AppCompatActivity activity,
                               ArrayList<BannerItem> bannerArray,
                               View.OnLongClickListener longClickListener,
                               boolean addMode,
                               boolean isDragAndDrop) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.bannerArray = bannerArray;
        this.onLongClickListener = longClickListener;
        this.addMode = addMode;
        this.isDragAndDrop = isDragAndDrop;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_widget_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BannerItem banner = bannerArray.get(position);
        // The card is resized only when a positive banner height ratio is set and either
        // drag-and-drop is on or the general padding ratio is non-negative. Otherwise the layout's
        // own size is kept.
        if(HomeLayout.getInstance(context).getBannerHeightAspectRatio()>0
                && (isDragAndDrop || HomeLayout.getInstance(context).getHomeGeneralPaddingAspectRatio()>=0)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Each padding is truncated to int before it is doubled. For example, with 1080 px, a
            // 0.05 general padding and a 0.02 cell padding: 1080 - 54*2 - 21*2 = 930, and a 0.5
            // height ratio then gives 465.
            int width = displayMetrics.widthPixels - (int)(displayMetrics.widthPixels*HomeLayout.getInstance(context).getHomeGeneralPaddingAspectRatio())*2 - (int)(displayMetrics.widthPixels*HomeLayout.getInstance(context).getHomeCellGeneralPaddingAspectRatio())*2;
            int height = (int)(width*HomeLayout.getInstance(context).getBannerHeightAspectRatio());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            ((ViewHolder)holder).cardViewBanner.setLayoutParams(layoutParams);
        }
        int cornerRadius = (int)HomeLayout.getInstance(context).getHomeWidgetCornerRadius();
        if(cornerRadius>0) {
            // corner radius is taken from the sdp dimension resources (e.g. _8sdp)
            int resId = activity.getResources().getIdentifier("_"+cornerRadius+"sdp", "dimen", context.getPackageName());
            // A radius with no matching "_Nsdp" dimen resource gives resId 0 and leaves the card's
            // radius unchanged; a fractional radius is truncated by the int cast first.
            if(resId>0) {
                float px =context.getResources().getDimension(resId);
                ((ViewHolder)holder).cardViewBanner.setRadius(px);
            }
        }
        Glide.with(context).load(banner.getImage()).fitCenter().into(((ViewHolder) holder).thumb);
        ((ViewHolder) holder).thumb.setOnClickListener(v -> {
            // A null or empty URL makes the tap do nothing.
            if (!addMode) {
                String url = banner.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // URLs starting with the stored url_scheme followed by "://" are routed inside
                    // the app; any other URL goes to WebviewGeneralActivity.
                    if(url.startsWith(SharedPreferencesHelper.getInstance(activity).getString("url_scheme","")+"://")) {
                        Utils.openMainActivityDeepLink(url,activity);
                    } else {
                        Intent i = new Intent(context, WebviewGeneralActivity.class);
                        i.putExtra("url", url);
                        i.putExtra("title", Globalvariables.getResortName());
                        i.putExtra("screenName", "external_banner");
                        i.putExtra("openInAppFirstTime", true);
                        i.putExtra("thirdDimension",url);
                        // Needed because the activity is started from the application context
                        // rather than an activity context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no items are bound.
        return bannerArray == null ? 0 : bannerArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        CardView cardViewBanner;
        ViewHolder(View v) {
            super(v);
            thumb = v.findViewById(R.id.iv_thumb);
            cardViewBanner = v.findViewById(R.id.cardview_banner);
            // Returning true consumes the long press even when no listener was given, so a long
            // press never also triggers the tap handler.
            thumb.setOnLongClickListener(view -> {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(view);
                }
                return true;
            });
        }
    }
}
