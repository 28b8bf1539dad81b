/*
 * Gives typed access to the activity_preset layout, whose root is a DrawerLayout holding a
 * FrameLayout, a RelativeLayout and an included sub-layout. inflate inflates the layout resource
 * and optionally attaches it, then calls bind. bind takes the root directly as the drawer and
 * finds the other views by id. It wraps the included view in its own ContentListaBicosBinding, so
 * callers reach that sub-layout's views through a nested binding. A missing FrameLayout, include
 * or RelativeLayout makes bind throw NullPointerException naming its id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityPresetBinding implements ViewBinding {
  /**
   * The same object as drawerLayout, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A nested binding rather than a raw View, so the included layout's inner views are reached
   * through this object.
   */
  @NonNull
  public final ContentListaBicosBinding presetContentListaBicosInclude;

  @NonNull
  public final RelativeLayout progressPresetActivityHolder;

  private ActivityPresetBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer,
      @NonNull ContentListaBicosBinding presetContentListaBicosInclude,
      @NonNull RelativeLayout progressPresetActivityHolder) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.presetContentListaBicosInclude = presetContentListaBicosInclude;
    this.progressPresetActivityHolder = progressPresetActivityHolder;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; when attachToParent is true, attaching is done by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as drawerLayout, so no id lookup is made for it. This cast runs
      // before id is first assigned, so a root that is not a DrawerLayout fails with
      // ClassCastException, not with the missing-id message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.presetContentListaBicosInclude;
      View presetContentListaBicosInclude = ViewBindings.findChildViewById(rootView, id);
      if (presetContentListaBicosInclude == null) {
        break missingId;
      }
      // Binding of the include's inner views is left to ContentListaBicosBinding.bind; this method
      // checks only that the included view itself exists.
      ContentListaBicosBinding binding_presetContentListaBicosInclude = ContentListaBicosBinding.bind(presetContentListaBicosInclude);

      id = R.id.progress_preset_activity_holder;
      RelativeLayout progressPresetActivityHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressPresetActivityHolder == null) {
        break missingId;
      }

      // Reached only when the container, the include and the progress holder were all found.
      return new ActivityPresetBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer,
          binding_presetContentListaBicosInclude, progressPresetActivityHolder);
    }
    // If progress_preset_activity_holder were absent, id would hold its value here, producing a
    // name such as com.cylenor.qualitypdv:id/progress_preset_activity_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
