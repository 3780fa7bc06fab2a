// Written by hand in the form the view-binding generator gives.
package com.midaza.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.midaza.shortvideo.greathit.R;

/**
 * Holds activity_practise's LinearLayout root and six views found by id. The back and next
 * controls are TextViews, not Buttons, and sit beside the title, the disc image, the lyrics and
 * the learned text.
 */
public final class ActivityPractiseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivDisc;

    @NonNull
    public final TextView tvLyrics;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final TextView tvLearned;

    private ActivityPractiseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView tvTitle, @NonNull ImageView ivDisc, @NonNull TextView tvLyrics, @NonNull TextView btnNext, @NonNull TextView tvLearned) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.ivDisc = ivDisc;
        this.tvLyrics = tvLyrics;
        this.btnNext = btnNext;
        this.tvLearned = tvLearned;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and attachToRoot false leaves the root unattached until the
        // caller sets it as content.
        return bind(inflater.inflate(R.layout.activity_practise, null, false));
    }

    @NonNull
    public static ActivityPractiseBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException. Since
        // findViewById returns null for an id it does not find, the layout must contain all six
        // ids.
        return new ActivityPractiseBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.btn_back),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.iv_disc),
                rootView.findViewById(R.id.tv_lyrics),
                rootView.findViewById(R.id.btn_next),
                rootView.findViewById(R.id.tv_learned));
    }
}
