/*
 * Binds app_bar_main: it inflates the layout or accepts an inflated tree, then resolves
 * appBarHolder, aviso, couvertFragHolderMain, mainRecMenuOptions and toolbarMain by ID and keeps
 * them with the ConstraintLayout root. inflate always routes through bind, and bind either returns
 * a fully populated instance or throws. Callers therefore need no null checks on these fields.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cylenor.qualitypdv.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarHolder;

  @NonNull
  public final TextView aviso;

  @NonNull
  public final FrameLayout couvertFragHolderMain;

  @NonNull
  public final RecyclerView mainRecMenuOptions;

  @NonNull
  public final Toolbar toolbarMain;

  private AppBarMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarHolder, @NonNull TextView aviso,
      @NonNull FrameLayout couvertFragHolderMain, @NonNull RecyclerView mainRecMenuOptions,
      @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.appBarHolder = appBarHolder;
    this.aviso = aviso;
    this.couvertFragHolderMain = couvertFragHolderMain;
    this.mainRecMenuOptions = mainRecMenuOptions;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only shapes the root's layout params during inflation. The root is
    // added to it by hand, so attachToParent alone decides attachment and the same root then goes
    // to bind.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first missing view, leaving its ID in id. If the
    // layout lacks toolbarMain, the four earlier views are found, id ends as R.id.toolbarMain, and
    // the exception message ends with id/toolbarMain.
    missingId: {
      id = R.id.app_bar_holder;
      AppBarLayout appBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (appBarHolder == null) {
        break missingId;
      }

      id = R.id.aviso;
      TextView aviso = ViewBindings.findChildViewById(rootView, id);
      if (aviso == null) {
        break missingId;
      }

      id = R.id.couvert_frag_holder_main;
      FrameLayout couvertFragHolderMain = ViewBindings.findChildViewById(rootView, id);
      if (couvertFragHolderMain == null) {
        break missingId;
      }

      id = R.id.main_rec_menu_options;
      RecyclerView mainRecMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (mainRecMenuOptions == null) {
        break missingId;
      }

      id = R.id.toolbarMain;
      Toolbar toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }

      // Succeeds only when the layout's root element is a ConstraintLayout, otherwise the cast
      // throws ClassCastException.
      return new AppBarMainBinding((ConstraintLayout) rootView, appBarHolder, aviso,
          couvertFragHolderMain, mainRecMenuOptions, toolbarMain);
    }
    // getResourceName turns the integer ID into package:type/entry text for the message. It runs
    // only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
