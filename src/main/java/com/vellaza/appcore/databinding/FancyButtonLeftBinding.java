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
 * A ViewBinding implementation for the {@code fancy_button_left} layout file.
 * <p>
 * It gives direct access to views within the corresponding layout XML file without
 * the need for findViewById.
 */
public final class FancyButtonLeftBinding implements ViewBinding {
    /**
     * The root view of the layout, which is a LinearLayout in this case.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view displaying an image.
     */
    @NonNull
    public final ImageView fancyImage;

    /**
     * A TextView displaying extra text.
     */
    @NonNull
    public final TextView fancyText;

    /**
     * Private constructor to create an instance of the binding with the provided views.
     *
     * @param rootView   The root view of the layout.
     * @param fancyImage The ImageView view.
     * @param fancyText  The TextView view.
     */
    private FancyButtonLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView fancyImage,
                                   @NonNull TextView fancyText) {
        // Fields are set only after bind has verified both views exist, so they are never null.
        this.rootView = rootView;
        this.fancyImage = fancyImage;
        this.fancyText = fancyText;
    }

    /**
     * Get the root view of the layout.
     *
     * @return The root view of the layout as a {@link LinearLayout}.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater The {@link LayoutInflater} to use for inflating the layout.
     * @return A new instance of {@link FancyButtonLeftBinding}.
     */
    @NonNull
    public static FancyButtonLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater      The {@link LayoutInflater} to use for inflating the layout.
     * @param parent        The parent {@link ViewGroup} for the layout.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link FancyButtonLeftBinding}.
     */
    @NonNull
    public static FancyButtonLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is this layout's own root.
        View root = inflater.inflate(R.layout.fancy_button_left, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a root view to the layout.
     *
     * @param rootView The root view to bind to the layout.
     * @return A new instance of {@link FancyButtonLeftBinding}.
     */
    @NonNull
    public static FancyButtonLeftBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that the error reports the view that failed.
        int id;
        missingId:
        {
            // This uses the same IDs as FancyButtonBinding: fancy_image first, then fancy_text.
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

            // The cast requires fancy_button_left's root to remain a LinearLayout.
            return new FancyButtonLeftBinding((LinearLayout) rootView, fancyImage, fancyText);
        }
        // Resource name lookup turns the failing ID into readable text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
