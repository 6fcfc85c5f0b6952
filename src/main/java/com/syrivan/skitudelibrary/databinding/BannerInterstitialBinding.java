/*
 * Binds the banner_interstitial layout to typed fields for its root ConstraintLayout, banner
 * image, cancel button and card view. Both inflate overloads end in bind, which looks up the three
 * child views by id. If any of them is absent, bind throws a NullPointerException that names the
 * missing resource, so callers never get a half-filled binding.
 */
package com.syrivan.skitudelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syrivan.skitudelibrary.R;

public final class BannerInterstitialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final CardView interstitialCardview;

    private BannerInterstitialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bannerImage, @NonNull ImageView btnCancel,
            @NonNull CardView interstitialCardview) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.btnCancel = btnCancel;
        this.interstitialCardview = interstitialCardview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerInterstitialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the inflater returns the layout's own root rather
        // than the parent, and bind receives the ConstraintLayout it casts to.
        View root = inflater.inflate(R.layout.banner_interstitial, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerInterstitialBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before the null check, so a break out of this block leaves id
        // holding the first missing view's id for the error message.
        missingId: {
            id = R.id.bannerImage;
            ImageView bannerImage = rootView.findViewById(id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            ImageView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.interstitialCardview;
            CardView interstitialCardview = rootView.findViewById(id);
            if (interstitialCardview == null) {
                break missingId;
            }

            // The root view passed to bind must be a ConstraintLayout, or this cast throws.
            return new BannerInterstitialBinding((ConstraintLayout) rootView, bannerImage, btnCancel,
                    interstitialCardview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
