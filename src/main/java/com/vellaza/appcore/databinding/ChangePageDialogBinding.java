package com.vellaza.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellaza.appcore.R;

/**
 * A ViewBinding implementation for the {@code change_page_dialog} layout file.
 * <p>
 * This class is responsible for managing the creation and inflation of the views
 * within the {@code change_page_dialog.xml} layout. It provides access to the views
 * defined in the layout file, eliminating the need for traditional findViewById calls.
 */
public final class ChangePageDialogBinding implements ViewBinding {
    /**
     * The root view of the layout, which is a LinearLayout in this case.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * An EditText view in the layout, allowing the user to input a page number.
     */
    @NonNull
    public final EditText etbPage;

    /**
     * A TextView in the layout, typically used for displaying the title.
     */
    @NonNull
    public final TextView title;

    /**
     * Private constructor to create an instance of the binding with the provided views.
     *
     * @param rootView The root view of the layout.
     * @param etbPage  The EditText view.
     * @param title    The TextView view.
     */
    private ChangePageDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etbPage,
                                    @NonNull TextView title) {
        // Both children are found and checked before construction, so etbPage and title are never
        // null here.
        this.rootView = rootView;
        this.etbPage = etbPage;
        this.title = title;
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
     * @return A new instance of ChangePageDialogBinding.
     */
    @NonNull
    public static ChangePageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of this layout.
     *
     * @param inflater       The LayoutInflater to use for inflating the layout.
     * @param parent         The parent ViewGroup for the layout.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new instance of ChangePageDialogBinding.
     */
    @NonNull
    public static ChangePageDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater does not attach, so the returned root is this dialog layout rather than the
        // parent.
        View root = inflater.inflate(R.layout.change_page_dialog, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views within the provided root view to this layout.
     *
     * @param rootView The root view to bind the views to.
     * @return A new instance of ChangePageDialogBinding.
     */
    @NonNull
    public static ChangePageDialogBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the error below names the first view that was not
        // found.
        int id;
        missingId:
        {
            // etb_page is checked before title; if both are missing only etb_page is reported.
            id = R.id.etb_page;
            EditText etbPage = ViewBindings.findChildViewById(rootView, id);
            if (etbPage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to remain a LinearLayout.
            return new ChangePageDialogBinding((LinearLayout) rootView, etbPage, title);
        }
        // getResourceName turns the integer ID into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view always throws rather than returning a partially bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
