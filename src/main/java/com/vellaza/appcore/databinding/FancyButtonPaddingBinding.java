package com.vellaza.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellaza.appcore.R;

/**
 * A ViewBinding implementation for the {@code fancy_button_padding} layout file.
 * <p>
 * This class is responsible for managing the creation and inflation of the views
 * within the {@code fancy_button_padding.xml} layout. It provides access to the views
 * defined in the layout file, eliminating the need for traditional findViewById calls.
 */
public final class FancyButtonPaddingBinding implements ViewBinding {
    /**
     * The root view of the layout, which is a LinearLayout in this case.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView in the layout.
     */
    @NonNull
    public final ImageView fancyImage;

    /**
     * Private constructor to create an instance of the binding with the provided views.
     *
     * @param rootView   The root view of the layout.
     * @param fancyImage The ImageView view.
     */
    private FancyButtonPaddingBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView fancyImage) {
        // Set only after bind confirms fancy_image exists, so the field is never null.
        this.rootView = rootView;
        this.fancyImage = fancyImage;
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
     * @return A new instance of FancyButtonPaddingBinding.
     */
    @NonNull
    public static FancyButtonPaddingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater       The LayoutInflater to use for inflating the layout.
     * @param parent         The parent ViewGroup for the layout.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of FancyButtonPaddingBinding.
     */
    @NonNull
    public static FancyButtonPaddingBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Detached inflation returns the layout root; attaching is done separately below.
        View root = inflater.inflate(R.layout.fancy_button_padding, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views within the provided root view to this layout.
     *
     * @param rootView The root view to bind the views to.
     * @return A new instance of FancyButtonPaddingBinding.
     */
    @NonNull
    public static FancyButtonPaddingBinding bind(@NonNull View rootView) {
        
        // With a single required child, no labelled block is needed; the check and throw are
        // inline.
        int id = R.id.fancy_image;
        ImageView fancyImage = ViewBindings.findChildViewById(rootView, id);
        if (fancyImage == null) {
            // Converts the ID to its resource name so the message identifies the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        // The cast requires the root of fancy_button_padding to remain a LinearLayout.
        return new FancyButtonPaddingBinding((LinearLayout) rootView, fancyImage);
    }
}
