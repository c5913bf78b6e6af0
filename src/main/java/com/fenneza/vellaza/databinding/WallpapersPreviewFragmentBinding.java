/*
 * Turns the wallpapers_preview_fragment layout into a view tree and exposes its 29 required child
 * views as typed final fields, plus the top ConstraintLayout through getRoot. The inflate
 * overloads build the tree and hand it to bind. bind looks up every child by id and passes the
 * results to the private constructor, so callers read fields instead of searching the tree again.
 * The instance holds only view references and no other state. If any one id is absent, bind throws
 * instead of returning a partial binding.
 */
package com.fenneza.vellaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.vellaza.appcore.controls.FancyButton;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.fenneza.vellaza.R;

/**
 * The private constructor means instances come only from bind, directly or through inflate, so
 * every field is filled from a successful lookup.
 */
public final class WallpapersPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group actionsBtns;

  @NonNull
  public final ImageView btnDownloadMenu;

  @NonNull
  public final ImageView btnFavourite;

  @NonNull
  public final ImageView btnHideMenu;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final ImageView btnSetHomeMenu;

  @NonNull
  public final ImageView btnSetLockMenu;

  @NonNull
  public final ImageView btnSetMenu;

  @NonNull
  public final ImageView btnShareMenu;

  /**
   * Progress indicator from the circleprogress library, looked up like the platform views.
   */
  @NonNull
  public final CircleProgress circleProgressBar;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final Group group4;

  @NonNull
  public final Group group5;

  @NonNull
  public final ConstraintLayout leftLabels;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout noFavoriteMessage;

  /**
   * The ViewPager2 that pages through the previews; its adapter is set elsewhere, not here.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout resultContainer;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final FancyButton textFavourite;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtSet;

  @NonNull
  public final TextView txtSetHome;

  @NonNull
  public final TextView txtSetLock;

  @NonNull
  public final TextView txtShare;

  /**
   * The parameter order must match the single call in bind, and every argument has already been
   * checked non-null there.
   */
  private WallpapersPreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group actionsBtns, @NonNull ImageView btnDownloadMenu,
      @NonNull ImageView btnFavourite, @NonNull ImageView btnHideMenu, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPrevious, @NonNull ImageView btnSetHomeMenu,
      @NonNull ImageView btnSetLockMenu, @NonNull ImageView btnSetMenu,
      @NonNull ImageView btnShareMenu, @NonNull CircleProgress circleProgressBar,
      @NonNull Group group1, @NonNull Group group2, @NonNull Group group3, @NonNull Group group4,
      @NonNull Group group5, @NonNull ConstraintLayout leftLabels,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout noFavoriteMessage,
      @NonNull ViewPager2 pager, @NonNull LinearLayout resultContainer,
      @NonNull ImageView resultImage, @NonNull TextView resultText,
      @NonNull FancyButton textFavourite, @NonNull TextView txtDownload, @NonNull TextView txtSet,
      @NonNull TextView txtSetHome, @NonNull TextView txtSetLock, @NonNull TextView txtShare) {
    this.rootView = rootView;
    this.actionsBtns = actionsBtns;
    this.btnDownloadMenu = btnDownloadMenu;
    this.btnFavourite = btnFavourite;
    this.btnHideMenu = btnHideMenu;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSetHomeMenu = btnSetHomeMenu;
    this.btnSetLockMenu = btnSetLockMenu;
    this.btnSetMenu = btnSetMenu;
    this.btnShareMenu = btnShareMenu;
    this.circleProgressBar = circleProgressBar;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.group5 = group5;
    this.leftLabels = leftLabels;
    this.linearLayout = linearLayout;
    this.noFavoriteMessage = noFavoriteMessage;
    this.pager = pager;
    this.resultContainer = resultContainer;
    this.resultImage = resultImage;
    this.resultText = resultText;
    this.textFavourite = textFavourite;
    this.txtDownload = txtDownload;
    this.txtSet = txtSet;
    this.txtSetHome = txtSetHome;
    this.txtSetLock = txtSetLock;
    this.txtShare = txtShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpapersPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpapersPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // while a non-null parent still resolves the root's layout params. Passing true would return
    // the parent, and bind would then search from it and cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.wallpapers_preview_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpapersPreviewFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed. For
    // example, if btn_next is absent, the first five lookups succeed, control leaves with id =
    // R.id.btn_next, and the views already found are discarded.
    missingId: {
      id = R.id.actions_btns;
      Group actionsBtns = ViewBindings.findChildViewById(rootView, id);
      if (actionsBtns == null) {
        break missingId;
      }

      id = R.id.btn_download_menu;
      ImageView btnDownloadMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadMenu == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      ImageView btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.btn_hide_menu;
      ImageView btnHideMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnHideMenu == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_set_home_menu;
      ImageView btnSetHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSetHomeMenu == null) {
        break missingId;
      }

      id = R.id.btn_set_lock_menu;
      ImageView btnSetLockMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLockMenu == null) {
        break missingId;
      }

      id = R.id.btn_set_menu;
      ImageView btnSetMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMenu == null) {
        break missingId;
      }

      id = R.id.btn_share_menu;
      ImageView btnShareMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMenu == null) {
        break missingId;
      }

      id = R.id.circleProgressBar;
      CircleProgress circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      Group group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.group5;
      Group group5 = ViewBindings.findChildViewById(rootView, id);
      if (group5 == null) {
        break missingId;
      }

      id = R.id.left_labels;
      ConstraintLayout leftLabels = ViewBindings.findChildViewById(rootView, id);
      if (leftLabels == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.no_favorite_message;
      LinearLayout noFavoriteMessage = ViewBindings.findChildViewById(rootView, id);
      if (noFavoriteMessage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.result_container;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.text_favourite;
      FancyButton textFavourite = ViewBindings.findChildViewById(rootView, id);
      if (textFavourite == null) {
        break missingId;
      }

      id = R.id.txt_download;
      TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txt_set;
      TextView txtSet = ViewBindings.findChildViewById(rootView, id);
      if (txtSet == null) {
        break missingId;
      }

      id = R.id.txt_set_home;
      TextView txtSetHome = ViewBindings.findChildViewById(rootView, id);
      if (txtSetHome == null) {
        break missingId;
      }

      id = R.id.txt_set_lock;
      TextView txtSetLock = ViewBindings.findChildViewById(rootView, id);
      if (txtSetLock == null) {
        break missingId;
      }

      id = R.id.txt_share;
      TextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null views.
      return new WallpapersPreviewFragmentBinding((ConstraintLayout) rootView, actionsBtns,
          btnDownloadMenu, btnFavourite, btnHideMenu, btnNext, btnPrevious, btnSetHomeMenu,
          btnSetLockMenu, btnSetMenu, btnShareMenu, circleProgressBar, group1, group2, group3,
          group4, group5, leftLabels, linearLayout, noFavoriteMessage, pager, resultContainer,
          resultImage, resultText, textFavourite, txtDownload, txtSet, txtSetHome, txtSetLock,
          txtShare);
    }
    // getResourceName gives the package:id/entry form, such as one ending in id/btn_next, so the
    // message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the missing id, so a layout that has lost a view is reported here rather
    // than later as an unexplained null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
