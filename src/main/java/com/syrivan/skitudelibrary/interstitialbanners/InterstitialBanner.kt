/*
 * Shows one promotional banner image in a dialog, rotating through the stored banners so that each
 * is shown once before the cycle starts again. onCreateDialog loads the placement's banners from
 * the database and checks them against a comma-separated list of uuids already shown, kept in
 * CorePreferences. It then starts a Glide load into the image view. When that load succeeds,
 * loadInterstitialScreen logs the view, shows the close button and the card, and makes a tap open
 * the banner url as a deep link or in a web view.
 */
package com.syrivan.skitudelibrary.interstitialbanners

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import com.syrivan.skitudelibrary.R
import com.syrivan.skitudelibrary.apputils.CorePreferences
import com.syrivan.skitudelibrary.apputils.Utils
import com.syrivan.skitudelibrary.apputils.fragmentlogic.SkitudeDialogFragment
import com.syrivan.skitudelibrary.databaseroom.appdata.DBManagerAppData
import com.syrivan.skitudelibrary.helper.SharedPreferencesHelper
import com.syrivan.skitudelibrary.webviews.WebviewGeneralActivity
import com.syrivan.skitudelibrary.widgetbanners.BannerItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class InterstitialBanner : SkitudeDialogFragment() {
    /**
     * Set in onCreateDialog and read later by the Glide callbacks and the card click listener; it
     * stays null when the placement has no banners.
     */
    var banner: BannerItem? = null



    /**
     * Adds the fragment with commit instead of the base show; an IllegalStateException from the
     * transaction is caught and ignored, and in that case no dialog appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        }catch (e:IllegalStateException){}
    }

    /**
     * Kept so that loadInterstitialScreen, which runs later from the Glide callback, can find
     * btnCancel and interstitialCardview in the inflated layout.
     */
    var mView: View? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        mView = inflater.inflate(R.layout.banner_interstitial, null)

        // Summer reads banners stored under a separate placement id, but the same getInterstitials
        // list of shown uuids is used for both placements.
        val placementId = if (CorePreferences.isSummer(lifecycleActivity)) {
            "interstitial_summer"
        } else {
            "interstitial"
        }
        val banners: List<BannerItem> =
            DBManagerAppData.getBanners(requireContext(), placementId)
        val interstitials: String =
            CorePreferences.getInterstitials(lifecycleActivity)

        // A stored list such as "a,b," splits into a, b and a trailing empty string.
        val arrayInterstitials: List<String> = interstitials.split(",")
        var isSet = false
        var i=0
        // Pick the first banner not yet shown; otherwise restart the rotation with the first one
        while (isSet==false && i < banners.size){
            // Example: with "a,b," stored and banners a, b, c in that order, c is chosen and the
            // list becomes "a,b,c,". Each appended uuid ends with a comma so the next split still
            // separates it.
            if (!arrayInterstitials.contains(banners[i].uuid)){
                banner = banners[i]
                CorePreferences.setKeyIdInterstitials(lifecycleActivity,CorePreferences.getInterstitials(
                    lifecycleActivity)+ banners[i].uuid + ",")
                isSet = true
            }
            i++
        }
        // Every banner has been shown, so the list is reset to hold only the first banner. With no
        // banners at all, banner stays null.
        if (isSet == false && banners.isNotEmpty()){
            banner = banners[0]
            // Example: with "a,b,c," stored and the same three banners, none is unseen, so a is
            // shown and the list becomes "a,".
            CorePreferences.setKeyIdInterstitials(lifecycleActivity,banner!!.uuid + ",")
        }
        val bannerImage: ImageView = mView!!.findViewById(R.id.bannerImage)
        // Returning false from both callbacks lets Glide still put the result into bannerImage. A
        // failed load, or a null banner, closes the dialog before any controls appear.
        Glide.with(requireContext()).load(banner?.image).listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                this@InterstitialBanner.dismiss()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The close button and the card are made visible only here, so they appear only
                // once an image has loaded.
                loadInterstitialScreen()
                return false
            }
        }).fitCenter().into(bannerImage)

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay
            .getMetrics(displayMetrics)
        // Example: a 1080 x 1920 pixel display gives a 990 x 1720 pixel dialog window.
        val width: Int = displayMetrics.widthPixels - 90
        val height: Int = displayMetrics.heightPixels - 200

        // Build dialog
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(mView!!)
        if (dialog.window != null) {
            dialog.window!!.setLayout(width, height)
            // Replaces the default dialog background so that only the inflated layout is drawn.
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }


        return dialog
    }

    private fun loadInterstitialScreen() {
        Utils.sendScreenNameToAnalytics(
            "interstitial_banners",
            lifecycleActivity,
            banner!!.uuid
        )

        val cancelBtn: ImageView? = mView!!.findViewById(R.id.btnCancel)

        if (cancelBtn != null) {
            cancelBtn.visibility = View.VISIBLE
        }

        cancelBtn?.setOnClickListener(View.OnClickListener {
            try {
                // Any exception from dismiss is dropped, and the dialog stays as it is.
                this@InterstitialBanner.dismiss()
            }catch (e: Exception){}
        })
        val interstitialCardview: CardView? =
            mView!!.findViewById(R.id.interstitialCardview)
        if (interstitialCardview != null) {
            interstitialCardview.visibility = View.VISIBLE
        }

        interstitialCardview?.setOnClickListener(View.OnClickListener
        {
            try {
                // Both analytics calls pass the banner uuid, so a view and a tap can be matched;
                // an empty url still logs the tap but opens nothing.
                val url: String = banner!!.url
                Utils.sendScreenNameToAnalytics(
                    "external_interstitial_banner",
                    lifecycleActivity,
                    banner!!.uuid
                )

                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith(
                            SharedPreferencesHelper.getInstance(lifecycleActivity)
                                .getString("url_scheme", "") + "://"
                        )
                    ) {
                        // Neither branch dismisses the dialog; in this class only the cancel
                        // button or a failed image load does.
                        Utils.openMainActivityDeepLink(url, requireContext())
                    } else {
                        val intent = Intent(
                            context,
                            WebviewGeneralActivity::class.java
                        )
                        intent.putExtra("url", url)
                        intent.putExtra("title", "")
                        intent.putExtra("screenName", "")
                        intent.putExtra("openInAppFirstTime", true)
                        intent.putExtra("thirdDimension", url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        requireContext().startActivity(intent)

                    }
                }
            }catch (e: Exception){}
        })
    }

    private lateinit var mListener: DialogDownloadTrack3D

    /**
     * mListener is lateinit, so reading it before this call throws
     * UninitializedPropertyAccessException.
     */
    fun setListener(mlistener: DialogDownloadTrack3D) {
        mListener = mlistener
    }

    interface DialogDownloadTrack3D {
        fun onFinish()
    }
}
