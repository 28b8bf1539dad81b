/*
 * Binds the activity_rede layout, which exposes no child views. inflate creates the tree and
 * attaches it by hand when asked, and bind only checks the root and wraps it as a ConstraintLayout
 * for getRoot.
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

public final class ActivityRedeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRedeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rede, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null root is rejected here with its
    // own message instead of being stored as a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityRedeBinding((ConstraintLayout) rootView);
  }
}
