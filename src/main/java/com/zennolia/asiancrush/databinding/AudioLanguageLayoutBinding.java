/*
 * Binds the audio language layout, whose root LinearLayout contains a TextView with id language;
 * inflate builds the tree and bind wraps it after a single id lookup, throwing a
 * NullPointerException that names the id if that TextView is absent.
 */
package com.zennolia.asiancrush.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolia.asiancrush.R;

public final class AudioLanguageLayoutBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView language;

    /**
     * Not a separate child: bind passes the root here, so llLanguage and getRoot() return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout llLanguage;

    private AudioLanguageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView language,
                                       @NonNull LinearLayout llLanguage) {
        this.rootView = rootView;
        this.language = language;
        this.llLanguage = llLanguage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.audio_language_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioLanguageLayoutBinding bind(@NonNull View rootView) {
        int i;
        i = R.id.language;
        TextView language = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (language != null) {
            // rootView is cast twice to LinearLayout, once for the private root and once for
            // llLanguage; a root of another type throws ClassCastException.
            return new AudioLanguageLayoutBinding((LinearLayout) rootView, language, (LinearLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
