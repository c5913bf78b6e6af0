package com.vellaza.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellaza.appcore.R;

/**
 * A ViewBinding implementation for a custom fancy button layout file.
 * <p>
 * This class manages the creation and inflation of the views within the
 * {@code fancy_button.xml} layout. It provides access to the views defined
 * in the layout file, eliminating the need for traditional findViewById calls.
 */
public final class FancyButtonBinding implements ViewBinding {
    /**
     * The root view of the layout, which is a LinearLayout in this case.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView displaying the button's image.
     */
    @NonNull
    public final ImageView fancyImage;

    /**
     * A TextView displaying the button's text.
     */
    @NonNull
    public final TextView fancyText;

    /**
     * Private constructor to create an instance of the binding with the provided views.
     *
     * @param rootView   The root view of the layout.
     * @param fancyImage The ImageView displaying the button's image.
     * @param fancyText  The TextView displaying the button's text.
     */
    private FancyButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView fancyImage,
                               @NonNull TextView fancyText) {
        // Construction happens only after bind has found both child views, so neither field is
        // null.
        this.rootView = rootView;
        this.fancyImage = fancyImage;
        this.fancyText = fancyText;
    }

    /**
     * Get the root view of the layout.
     *
     * @return The root view of the layout as a LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of FancyButtonBinding.
     */
    @NonNull
    public static FancyButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater       The LayoutInflater to use for inflating the layout.
     * @param parent         The parent ViewGroup for the layout.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of FancyButtonBinding.
     */
    @NonNull
    public static FancyButtonBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated detached so the returned view is the button root, not the parent.
        View root = inflater.inflate(R.layout.fancy_button, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views within the provided root view to this layout.
     *
     * @param rootView The root view to bind the views to.
     * @return A new instance of FancyButtonBinding.
     */
    @NonNull
    public static FancyButtonBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so the failure message names the first absent view.
        int id;
        missingId:
        {
            // fancy_image is checked before fancy_text; only the first missing one is reported.
            id = R.id.fancy_image;
            ImageView fancyImage = ViewBindings.findChildViewById(rootView, id);
            if (fancyImage == null) {
                break missingId;
            }

            id = R.id.fancy_text;
            TextView fancyText = ViewBindings.findChildViewById(rootView, id);
            if (fancyText == null) {
                break missingId;
            }

            // The cast fails if the root of fancy_button is ever changed from a LinearLayout.
            return new FancyButtonBinding((LinearLayout) rootView, fancyImage, fancyText);
        }
        // The numeric ID is converted to its resource name to make the exception readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
