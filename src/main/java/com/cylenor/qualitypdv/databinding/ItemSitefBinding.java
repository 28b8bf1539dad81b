/*
 * Wraps the R.layout.item_sitef layout: a ConstraintLayout root with one required TextView,
 * sitefItemTextId. inflate delegates to bind, which returns the binding when that view exists and
 * otherwise throws a NullPointerException carrying the view's resource name.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ItemSitefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sitefItemTextId;

  private ItemSitefBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sitefItemTextId) {
    this.rootView = rootView;
    this.sitefItemTextId = sitefItemTextId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSitefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSitefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the inflated root. addView runs only when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_sitef, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSitefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sitef_item_text_id;
      TextView sitefItemTextId = ViewBindings.findChildViewById(rootView, id);
      if (sitefItemTextId == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      return new ItemSitefBinding((ConstraintLayout) rootView, sitefItemTextId);
    }
    // The lone lookup is the only way to reach this line, so the message always names
    // sitef_item_text_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
