/*
 * Wraps the activity_main layout so callers get typed references to its ads area, four top menu
 * buttons, content container, progress view, right-hand labels and a nested entrance binding
 * instead of calling findViewById. A caller creates one through inflate, which inflates the layout
 * and hands the new root to bind, or calls bind directly on a view that is already inflated. bind
 * resolves every required child in a fixed order and throws on the first one that is absent. The
 * instance only holds references, so it stays usable as long as the inflated view tree is in use.
 */
package com.fenneza.vellaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellaza.appcore.controls.FancyButton;
import com.fenneza.vellaza.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View adsBackground;

    @NonNull
    public final LinearLayout adsBefore;

    @NonNull
    public final FancyButton btnBestMenuTop;

    @NonNull
    public final FancyButton btnFavouriteMenuTop;

    @NonNull
    public final FancyButton btnNewMenuTop;

    @NonNull
    public final FancyButton btnShowMenuTop;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EntranceViewBinding entranceRoot;

    @NonNull
    public final ConstraintLayout mainContent;

    @NonNull
    public final RelativeLayout progressView;

    @NonNull
    public final LinearLayout rightLabels;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View adsBackground,
            @NonNull LinearLayout adsBefore, @NonNull FancyButton btnBestMenuTop,
            @NonNull FancyButton btnFavouriteMenuTop, @NonNull FancyButton btnNewMenuTop,
            @NonNull FancyButton btnShowMenuTop, @NonNull FrameLayout container,
            @NonNull EntranceViewBinding entranceRoot, @NonNull ConstraintLayout mainContent,
            @NonNull RelativeLayout progressView, @NonNull LinearLayout rightLabels) {
        this.rootView = rootView;
        this.adsBackground = adsBackground;
        this.adsBefore = adsBefore;
        this.btnBestMenuTop = btnBestMenuTop;
        this.btnFavouriteMenuTop = btnFavouriteMenuTop;
        this.btnNewMenuTop = btnNewMenuTop;
        this.btnShowMenuTop = btnShowMenuTop;
        this.container = container;
        this.entranceRoot = entranceRoot;
        this.mainContent = mainContent;
        this.progressView = progressView;
        this.rightLabels = rightLabels;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout params from a
        // container until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching is requested. A non-null parent still
        // supplies layout params, and the explicit addView below does the attaching, so bind
        // always receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this labeled block
        // leaves id naming the view that was not found. Because the lookups run in this fixed
        // order, the first missing one is the one reported.
        missingId: {
            id = R.id.adsBackground;
            View adsBackground = ViewBindings.findChildViewById(rootView, id);
            if (adsBackground == null) {
                break missingId;
            }

            id = R.id.ads_before;
            LinearLayout adsBefore = ViewBindings.findChildViewById(rootView, id);
            if (adsBefore == null) {
                break missingId;
            }

            id = R.id.btn_best_menu_top;
            FancyButton btnBestMenuTop = ViewBindings.findChildViewById(rootView, id);
            if (btnBestMenuTop == null) {
                break missingId;
            }

            id = R.id.btn_favourite_menu_top;
            FancyButton btnFavouriteMenuTop = ViewBindings.findChildViewById(rootView, id);
            if (btnFavouriteMenuTop == null) {
                break missingId;
            }

            id = R.id.btn_new_menu_top;
            FancyButton btnNewMenuTop = ViewBindings.findChildViewById(rootView, id);
            if (btnNewMenuTop == null) {
                break missingId;
            }

            id = R.id.btn_show_menu_top;
            FancyButton btnShowMenuTop = ViewBindings.findChildViewById(rootView, id);
            if (btnShowMenuTop == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.entranceRoot;
            View entranceRoot = ViewBindings.findChildViewById(rootView, id);
            if (entranceRoot == null) {
                break missingId;
            }
            // The entrance view is wrapped in its own binding. If one of its required children is
            // missing, that bind throws with the child's id, not with entranceRoot.
            EntranceViewBinding binding_entranceRoot = EntranceViewBinding.bind(entranceRoot);

            // mainContent is not looked up: it is the root itself cast to ConstraintLayout, so it
            // and getRoot return the same object.
            ConstraintLayout mainContent = (ConstraintLayout) rootView;

            id = R.id.progress_view;
            RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.right_labels;
            LinearLayout rightLabels = ViewBindings.findChildViewById(rootView, id);
            if (rightLabels == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, adsBackground, adsBefore,
                    btnBestMenuTop, btnFavouriteMenuTop, btnNewMenuTop, btnShowMenuTop, container,
                    binding_entranceRoot, mainContent, progressView, rightLabels);
        }
        // Converts the failing id to its resource name, of the form package:id/right_labels, so
        // the exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
