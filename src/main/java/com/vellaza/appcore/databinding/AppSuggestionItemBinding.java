package com.vellaza.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellaza.appcore.R;

/**
 * A ViewBinding implementation for the {@code app_suggestion_item} layout file.
 * <p>
 * It provides direct access to views defined in the {@code app_suggestion_item} layout XML file
 * without the need for findViewById.
 */
public final class AppSuggestionItemBinding implements ViewBinding {
    /**
     * The root view of the layout, which is a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A view used as a divider in the layout.
     */
    @NonNull
    public final FrameLayout divider;

    /**
     * A view displaying the "Sherwor" image.
     */
    @NonNull
    public final ImageView sherwor;

    /**
     * A view displaying the suggestion image.
     */
    @NonNull
    public final ImageView suggestion;

    /**
     * A TextView displaying the title.
     */
    @NonNull
    public final TextView title;

    /**
     * Private constructor to create an instance of the binding with the provided views.
     *
     * @param rootView   The root view of the layout.
     * @param divider    The divider view.
     * @param sherwor    The "Sherwor" image view.
     * @param suggestion The suggestion image view.
     * @param title      The title TextView.
     */
    private AppSuggestionItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull FrameLayout divider,
                                     @NonNull ImageView sherwor,
                                     @NonNull ImageView suggestion,
                                     @NonNull TextView title) {
        // All four child views are found before construction, so every public field is non-null
        // for the binding's lifetime.
        this.rootView = rootView;
        this.divider = divider;
        this.sherwor = sherwor;
        this.suggestion = suggestion;
        this.title = title;
    }

    /**
     * Get the root view of the layout.
     *
     * @return The root view of the layout as a {@link ConstraintLayout}.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater The {@link LayoutInflater} to use for inflating the layout.
     * @return A new instance of {@link AppSuggestionItemBinding}.
     */
    @NonNull
    public static AppSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater      The {@link LayoutInflater} to use for inflating the layout.
     * @param parent        The parent {@link ViewGroup} for the layout.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of {@link AppSuggestionItemBinding}.
     */
    @NonNull
    public static AppSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates without attaching so the returned view is the item root; attaching happens
        // below, and only then.
        View root = inflater.inflate(R.layout.app_suggestion_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a root view to the layout.
     *
     * @param rootView The root view to bind to the layout.
     * @return A new instance of {@link AppSuggestionItemBinding}.
     */
    @NonNull
    public static AppSuggestionItemBinding bind(@NonNull View rootView) {
        // id always holds the most recently looked-up ID, so on failure it names exactly the first
        // view that was not found.
        int id;
        missingId:
        {
            id = R.id.divider;
            // Lookups run in a fixed order: divider, sherwor, suggestion, title. A missing earlier
            // view stops the search before later ones are checked.
            FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                // Jumping out of the labelled block skips construction and falls through to the
                // error report below.
                break missingId;
            }

            id = R.id.sherwor;
            ImageView sherwor = ViewBindings.findChildViewById(rootView, id);
            if (sherwor == null) {
                break missingId;
            }

            id = R.id.suggestion;
            ImageView suggestion = ViewBindings.findChildViewById(rootView, id);
            if (suggestion == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to stay a ConstraintLayout.
            return new AppSuggestionItemBinding((ConstraintLayout) rootView, divider, sherwor,
                    suggestion, title);
        }
        // Resolves the numeric ID to its resource name, for example "package:id/title", so the
        // exception shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException; callers catching other exception types will not
        // intercept a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
