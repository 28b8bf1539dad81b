/*
 * Holds typed references to the activity_sangria layout, whose root is a CoordinatorLayout: an app
 * bar, a tab layout, a ViewPager, a frame layout and a relative layout. Both inflate methods end
 * in bind. bind searches the root for each child by id and builds the object only when all five
 * exist, so the public fields are never null. The first missing child raises a
 * NullPointerException with its resource name.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cylenor.qualitypdv.R;

public final class ActivitySangriaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout sangriaProgessbarHolder;

  @NonNull
  public final TabLayout tabSangria;

  @NonNull
  public final ViewPager viewPagerSangria;

  private ActivitySangriaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull RelativeLayout sangriaProgessbarHolder, @NonNull TabLayout tabSangria,
      @NonNull ViewPager viewPagerSangria) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fragmentContainer = fragmentContainer;
    this.sangriaProgessbarHolder = sangriaProgessbarHolder;
    this.tabSangria = tabSangria;
    this.viewPagerSangria = viewPagerSangria;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySangriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySangriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent while
    // keeping the inflated root as the return value. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_sangria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySangriaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one. A null result breaks out with
    // id naming the missing view. For example, a layout without tab_sangria stops after three
    // successful lookups and reports R.id.tab_sangria.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Ids are snake_case in the layout, so R.id.fragment_container fills the camelCase field
      // fragmentContainer.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.sangria_progessbar_holder;
      RelativeLayout sangriaProgessbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (sangriaProgessbarHolder == null) {
        break missingId;
      }

      id = R.id.tab_sangria;
      TabLayout tabSangria = ViewBindings.findChildViewById(rootView, id);
      if (tabSangria == null) {
        break missingId;
      }

      id = R.id.view_pager_sangria;
      ViewPager viewPagerSangria = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSangria == null) {
        break missingId;
      }

      // Only reached when all five views were found. The root must be a CoordinatorLayout, or the
      // cast throws ClassCastException.
      return new ActivitySangriaBinding((CoordinatorLayout) rootView, appBarLayout, fragmentContainer,
          sangriaProgessbarHolder, tabSangria, viewPagerSangria);
    }
    // The numeric id is turned into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
