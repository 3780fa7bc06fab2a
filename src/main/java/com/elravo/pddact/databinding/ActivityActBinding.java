// Written by hand in the form the view-binding generator gives.
package com.elravo.pddact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elravo.pddact.R;

/**
 * Holds the activity_act layout's FrameLayout root and five of its views, each looked up once by
 * id so callers reach them as fields instead of searching the view tree.
 */
public final class ActivityActBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final LinearLayout llCountdown;

    @NonNull
    public final TextView tvCountdown;

    private ActivityActBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivBanner, @NonNull FrameLayout flContainer, @NonNull LinearLayout llCountdown, @NonNull TextView tvCountdown) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivBanner = ivBanner;
        this.flContainer = flContainer;
        this.llCountdown = llCountdown;
        this.tvCountdown = tvCountdown;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and attachToRoot false returns an unattached root, which the
        // caller then attaches, for example by passing getRoot() to setContentView.
        return bind(inflater.inflate(R.layout.activity_act, null, false));
    }

    @NonNull
    public static ActivityActBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout or the cast throws ClassCastException, and since
        // findViewById returns null for an id it does not find, the layout must contain all five
        // ids.
        return new ActivityActBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.iv_bg),
                rootView.findViewById(R.id.iv_banner),
                rootView.findViewById(R.id.fl_container),
                rootView.findViewById(R.id.ll_countdown),
                rootView.findViewById(R.id.tv_countdown));
    }
}
