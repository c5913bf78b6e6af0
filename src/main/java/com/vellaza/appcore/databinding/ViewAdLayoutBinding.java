package com.vellaza.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellaza.appcore.R;
import com.google.android.gms.ads.AdView;

/**
 * A ViewBinding implementation for the {@code view_ad_layout} layout file.
 * <p>
 * This class is responsible for managing the creation and inflation of the views
 * within the {@code view_ad_layout.xml} layout. It provides access to the views
 * defined in the layout file, eliminating the need for traditional findViewById calls.
 */
public final class ViewAdLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout, which is an AdView in this case.
     */
    @NonNull
    private final AdView rootView;

    /**
     * An AdView in the layout, typically used for displaying ads.
     */
    @NonNull
    public final AdView adView;

    /**
     * Private constructor to create an instance of the binding with the provided views.
     *
     * @param rootView The root view of the layout.
     * @param adView   The AdView view.
     */
    private ViewAdLayoutBinding(@NonNull AdView rootView, @NonNull AdView adView) {
        // rootView and adView refer to the same object, because the layout root is itself the
        // AdView.
        this.rootView = rootView;
        this.adView = adView;
    }

    /**
     * Get the root view of the layout.
     *
     * @return The root view of the layout as an AdView.
     */
    @Override
    @NonNull
    public AdView getRoot() {
        // Returns the same instance as the adView field.
        return rootView;
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of ViewAdLayoutBinding.
     */
    @NonNull
    public static ViewAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater       The LayoutInflater to use for inflating the layout.
     * @param parent         The parent ViewGroup for the layout.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of ViewAdLayoutBinding.
     */
    @NonNull
    public static ViewAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated detached, so the returned view is the AdView itself rather than the parent.
        View root = inflater.inflate(R.layout.view_ad_layout, parent, false);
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
     * @return A new instance of ViewAdLayoutBinding.
     */
    @NonNull
    public static ViewAdLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Fails early with a named message if the root is null.
            throw new NullPointerException("rootView");
        }

        // No child lookup is done; the root is cast directly and throws ClassCastException if it
        // is not an AdView.
        AdView adView = (AdView) rootView;

        return new ViewAdLayoutBinding((AdView) rootView, adView);
    }
}
