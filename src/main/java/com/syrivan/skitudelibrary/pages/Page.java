/*
 * Fragment that shows a page's HTML in a WebView or, when asked, hands off to a challenge detail
 * screen. onCreateView reads the arguments once per view. It then runs either setData, which
 * fetches the HTML from the app-data or realtime database unless it was passed in, or
 * openChallengeDetail. setWebview configures the WebView, routes tapped links by markers in their
 * URL and loads the HTML. onResume reports the screen name to analytics and sets the header logo
 * or title. onDestroyView clears the cached view, so the next onCreateView inflates again and
 * rereads the arguments.
 */
package com.syrivan.skitudelibrary.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.syrivan.skitudelibrary.MainActivity;
import com.syrivan.skitudelibrary.R;
import com.syrivan.skitudelibrary.SkitudeFragment;
import com.syrivan.skitudelibrary.appcolors.AppColors;
import com.syrivan.skitudelibrary.apputils.Utils;
import com.syrivan.skitudelibrary.challenge.ChallengeItem;
import com.syrivan.skitudelibrary.databaseroom.appdata.DBManagerAppData;
import com.syrivan.skitudelibrary.databaseroom.rtdata.DBManagerRtData;
import com.syrivan.skitudelibrary.helper.SharedPreferencesHelper;
import com.syrivan.skitudelibrary.webviews.WebviewGeneralActivity;
import com.facebook.FacebookSdk;

public class Page extends SkitudeFragment {
    protected String screenNameAnalytics = "";
    protected View view;
    /**
     * Null unless the host activity implements ChallangeListener; openChallengeDetail does nothing
     * without it.
     */
    public ChallangeListener mCallback;
    protected String reference;
    protected String title;

    private ProgressBar progressBar;
    protected String description = "";
    /**
     * Both openChallengeDetail and setData depend on these argument values, which onCreateView
     * fills only when it inflates a new view.
     */
    private String id_challenge = "";
    private boolean showChallengeDetail = false;
    private boolean openInApp = false;
    private String imageHeader;
    private boolean fromRtData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is swallowed and mCallback is left as it was.
            mCallback = (ChallangeListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained view is returned as it is, without rereading the arguments.
        if (view == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                reference = bundle.getString("reference");
                title = bundle.getString("title");
                screenNameAnalytics = bundle.getString("screenName");
                showChallengeDetail = bundle.getBoolean("showChallengeDetail");
                openInApp = bundle.getBoolean("openInApp");
                id_challenge = bundle.getString("id_challenge");
                description = bundle.getString("description","");
                imageHeader = bundle.getString("image_header","");
                fromRtData = bundle.getBoolean("fromRtData",false);
            }
            view = inflater.inflate(R.layout.page, container, false);
        }
        // In challenge mode setData is not called, so the WebView stays empty unless the detail
        // opens.
        if (!showChallengeDetail) {
            setData();
        } else {
            openChallengeDetail();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Sent before super.onResume, on every resume.
        Utils.sendScreenNameToAnalytics(screenNameAnalytics, activity, null);

        super.onResume();
        // A header image name takes priority over the title. The drawable is looked up by that
        // name in the app package, and the title is set only when no image name is given. A name
        // with no drawable leaves the logo as it is.
        if(!TextUtils.isEmpty(imageHeader)) {
            if (activity.getSupportActionBar() != null) {
                ImageView logo = activity.findViewById(R.id.imageViewLogo);
                int headerId = context.getResources().getIdentifier(imageHeader, "drawable", context.getPackageName());
                if (logo != null && headerId != 0) {
                    logo.setImageDrawable(ContextCompat.getDrawable(context, headerId));
                }
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).isLogoFragment = true;
                }
            }
        } else if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    private void openChallengeDetail() {
        if (!TextUtils.isEmpty(id_challenge)) {
            // Fetches the challenge in the app language; a null result or a missing listener means
            // nothing is opened.
            String langShortName = Utils.getLang(FacebookSdk.getApplicationContext());
            DBManagerAppData.getPushChallenge(FacebookSdk.getApplicationContext(), id_challenge, langShortName, challengeDB -> {
                if (challengeDB != null) {
                    int idChallenge = challengeDB.getId();
                    if (mCallback != null) {
                        if (getArguments() != null) {
                            // Clearing the flag in the arguments means that after onDestroyView
                            // the recreated view shows the page content rather than reopening the
                            // detail.
                            getArguments().putBoolean("showChallengeDetail", false);
                        }
                        mCallback.openChallengeDetailWithId(idChallenge, challengeDB);
                    }
                }
            });
        }
    }

    protected void setWebview() {
        progressBar = this.view.findViewById(R.id.progress_bar);
        WebView webView = this.view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Tints the spinner with the app accent colour, if the bar has an indeterminate drawable.
        if (progressBar.getIndeterminateDrawable() != null) {

            progressBar.getIndeterminateDrawable().setColorFilter(
                    BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(AppColors.getInstance(context).getAccent_color(), BlendModeCompat.SRC_IN)
            );
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            // URL markers decide whether a link stays here, opens in a new webview or opens externally
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                // The marker checks run in order, so a URL carrying several markers follows the
                // first one matched. Returning false lets the WebView load the URL itself, and
                // returning true means the app handled it.
                if (url.contains("x_skitude_push_page=false")) {
                    Log.i("tram", "x_skitude_push_page=false");
                    return false;
                } else if (url.contains("x_skitude_push_page=true")) {
                    Log.i("tram", "x_skitude_push_page=true");
                    Intent intent = new Intent(activity, WebviewGeneralActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("openInApp", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                } else if (url.contains("x_skitude_external_page=true")) {
                    Utils.startChromeActivity(url, activity);
                    return true;
                } else {

                    // With openInApp, any unmarked link loads inside this WebView.
                    if (openInApp) {
                        Log.i("tram", "openInApp");
                        view.loadUrl(url);
                        return false;
                    } else {
                        if(url.startsWith(SharedPreferencesHelper.getInstance(activity).getString("url_scheme","")+"://")) {
                            Utils.openMainActivityDeepLink(url,activity);
                        } else {
                            // Other URLs open through ACTION_VIEW. The host activity then finishes
                            // with no transition animation, so the user leaves this screen.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            activity.startActivity(i);
                            activity.overridePendingTransition(0, 0);
                            activity.finish();
                        }
                        return true;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Loads the description string as HTML with no base URL.
        webView.loadDataWithBaseURL(null, description, null, "UTF-8", null);
    }

    protected void setData() {
        // A description passed in the arguments is shown directly. Only an empty one triggers a
        // database lookup.
        if (description != null && description.isEmpty()) {
            if(fromRtData) {
                Utils.getLang(context);
                // With fromRtData only the realtime database is read. Otherwise the app-data page
                // in the pages language is tried first and the realtime database is the fallback
                // when that comes back empty.
                description = DBManagerRtData.getPageInfo(context, reference);
            } else {
                String lang = DBManagerAppData.getPagesLang(context);
                description = DBManagerAppData.getPageInfo(context, lang, reference);
                if(TextUtils.isEmpty(description)) {
                    description = DBManagerRtData.getPageInfo(context, reference);
                }
            }
            // If no HTML is found, setWebview is skipped and the WebView keeps its default state.
            if (description != null && !description.isEmpty()) {
                setWebview();
            }

        } else {
            setWebview();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached view makes the next onCreateView inflate again and reread the
        // arguments.
        view = null;
    }

    public interface ChallangeListener {
        void openChallengeDetailWithId(int idChallenge, ChallengeItem challengeItem);
    }
}
