/*
 * Binds the activity_lista_bicos layout, whose root is a DrawerLayout, and wraps an included
 * sub-layout in its own nested binding. bind finds the include by id and passes it to
 * ContentListaBicosBinding.bind. The drawerLayout field and the private root both refer to that
 * same root view.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityListaBicosBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentListaBicosBinding contentListaBicosInclude;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityListaBicosBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentListaBicosBinding contentListaBicosInclude,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.contentListaBicosInclude = contentListaBicosInclude;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaBicosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaBicosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lista_bicos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListaBicosBinding bind(@NonNull View rootView) {
    // The id is recorded before the lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentListaBicosInclude;
      View contentListaBicosInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentListaBicosInclude == null) {
        break missingId;
      }
      // The nested bind runs its own checks, and any missing-view exception it throws passes
      // through here uncaught.
      ContentListaBicosBinding binding_contentListaBicosInclude = ContentListaBicosBinding.bind(contentListaBicosInclude);

      // No lookup is done here, because the drawer is the root itself. If the layout's root is not
      // a DrawerLayout, this cast throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityListaBicosBinding((DrawerLayout) rootView,
          binding_contentListaBicosInclude, drawerLayout);
    }
    // Only the include's id can reach here, so the message always names contentListaBicosInclude.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
