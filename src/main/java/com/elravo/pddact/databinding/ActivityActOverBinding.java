// Written by hand in the form the view-binding generator gives.
package com.elravo.pddact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elravo.pddact.R;

/**
 * Binding for activity_act_over, whose only exposed view is its FrameLayout root.
 */
public final class ActivityActOverBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityActOverBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActOverBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached, for the caller to add, for example through
        // setContentView.
        return bind(inflater.inflate(R.layout.activity_act_over, null, false));
    }

    @NonNull
    public static ActivityActOverBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given root is not a FrameLayout.
        return new ActivityActOverBinding((FrameLayout) rootView);
    }
}
