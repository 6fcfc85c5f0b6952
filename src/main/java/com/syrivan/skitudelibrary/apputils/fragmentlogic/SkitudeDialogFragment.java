package com.syrivan.skitudelibrary.apputils.fragmentlogic;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the library's dialogs.
 */
public class SkitudeDialogFragment extends DialogFragment {

    /** The host activity. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
