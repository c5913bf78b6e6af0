/*
 * Gives typed access to the entrance_view layout: its close button image, its main image and its
 * ConstraintLayout root. inflate creates the layout and passes its root to bind, which looks up
 * both image children and throws naming the first one that is absent. ActivityMainBinding also
 * calls bind on an entranceRoot view that is already inflated.
 */
package com.fenneza.vellaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenneza.vellaza.R;

public final class EntranceViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView entranceBtnClose;

    @NonNull
    public final ImageView entranceImage;

    @NonNull
    public final ConstraintLayout entranceRoot;

    private EntranceViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView entranceBtnClose, @NonNull ImageView entranceImage,
            @NonNull ConstraintLayout entranceRoot) {
        this.rootView = rootView;
        this.entranceBtnClose = entranceBtnClose;
        this.entranceImage = entranceImage;
        this.entranceRoot = entranceRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EntranceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EntranceViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root, not the parent, is returned and bound.
        // addView then attaches it when asked.
        View root = inflater.inflate(R.layout.entrance_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EntranceViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the id of the missing child
        // for the error message.
        missingId: {
            id = R.id.entrance_btn_close;
            ImageView entranceBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (entranceBtnClose == null) {
                break missingId;
            }

            id = R.id.entranceImage;
            ImageView entranceImage = ViewBindings.findChildViewById(rootView, id);
            if (entranceImage == null) {
                break missingId;
            }

            // entranceRoot is the root cast to ConstraintLayout, not a searched child, so it
            // equals getRoot. A root of another type throws ClassCastException here.
            ConstraintLayout entranceRoot = (ConstraintLayout) rootView;

            return new EntranceViewBinding((ConstraintLayout) rootView, entranceBtnClose,
                    entranceImage, entranceRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
