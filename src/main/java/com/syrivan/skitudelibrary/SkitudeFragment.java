package com.syrivan.skitudelibrary;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the library's fragments: the host activity and context, set when the fragment is attached.
 */
public class SkitudeFragment extends Fragment {
    protected AppCompatActivity activity;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) getActivity();
    }
}
