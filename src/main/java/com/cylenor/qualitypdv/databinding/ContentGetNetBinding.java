/*
 * Binds the content_get_net layout, which exposes no child views, only its ConstraintLayout root.
 * inflate still routes through bind, but bind has no ids to resolve. Its only checks are a
 * non-null root and the cast.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cylenor.qualitypdv.R;

public final class ContentGetNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentGetNetBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGetNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGetNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_get_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGetNetBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only validation, and it rejects a
    // null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return new ContentGetNetBinding((ConstraintLayout) rootView);
  }
}
