/*
 * Binds the fragment_wallpaper_preview layout to typed fields: an index text, a FakeBottomView, a
 * SimpleDraweeView for the image, a progress image inside its container, and the ConstraintLayout
 * root, exposed both as getRoot and as rl. inflate builds the layout and calls bind. bind resolves
 * the five children in a fixed order, stops at the first one that is missing and throws a
 * NullPointerException carrying that view's resource name. Nothing is kept beyond the references
 * passed to the private constructor.
 */
package com.fenneza.vellaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenneza.vellaza.R;
import com.obsavo.wallpaper_support.controls.FakeBottomView;

public final class FragmentWallpaperPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView elementIndex;

    @NonNull
    public final FakeBottomView fakeBottomNavigationBar;

    @NonNull
    public final SimpleDraweeView myImageView;

    @NonNull
    public final ImageView progressBar;

    @NonNull
    public final RelativeLayout progressContainer;

    @NonNull
    public final ConstraintLayout rl;

    private FragmentWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView elementIndex, @NonNull FakeBottomView fakeBottomNavigationBar,
            @NonNull SimpleDraweeView myImageView, @NonNull ImageView progressBar,
            @NonNull RelativeLayout progressContainer, @NonNull ConstraintLayout rl) {
        this.rootView = rootView;
        this.elementIndex = elementIndex;
        this.fakeBottomNavigationBar = fakeBottomNavigationBar;
        this.myImageView = myImageView;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.rl = rl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the parent supply layout
        // params while still returning the layout root for bind.
        View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWallpaperPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks out with id still set to that view's id, which
        // skips the constructor and reaches the throw below.
        missingId: {
            id = R.id.elementIndex;
            TextView elementIndex = ViewBindings.findChildViewById(rootView, id);
            if (elementIndex == null) {
                break missingId;
            }

            id = R.id.fake_bottomNavigationBar;
            // The lookup is generic, so a view with this id but of another class fails with
            // ClassCastException at this assignment rather than being reported as missing.
            FakeBottomView fakeBottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeBottomNavigationBar == null) {
                break missingId;
            }

            id = R.id.my_image_view;
            SimpleDraweeView myImageView = ViewBindings.findChildViewById(rootView, id);
            if (myImageView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            // rl is the root itself cast to ConstraintLayout rather than a looked-up child.
            ConstraintLayout rl = (ConstraintLayout) rootView;

            return new FragmentWallpaperPreviewBinding((ConstraintLayout) rootView, elementIndex,
                    fakeBottomNavigationBar, myImageView, progressBar, progressContainer, rl);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
