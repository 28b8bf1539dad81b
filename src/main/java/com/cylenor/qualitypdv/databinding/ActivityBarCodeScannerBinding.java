/*
 * Wraps the activity_bar_code_scanner layout, whose only bound view is its own ConstraintLayout
 * root. No child lookup happens, so bind cannot report a missing view; it only rejects a null root
 * and casts it.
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

public final class ActivityBarCodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout barCodeConstraint;

  private ActivityBarCodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barCodeConstraint) {
    this.rootView = rootView;
    this.barCodeConstraint = barCodeConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bar_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarCodeScannerBinding bind(@NonNull View rootView) {
    // Without any child lookup there is no later dereference to catch a null root, so it is
    // rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the bound view, so barCodeConstraint and getRoot() return the same
    // object; a root of another type throws ClassCastException.
    ConstraintLayout barCodeConstraint = (ConstraintLayout) rootView;

    return new ActivityBarCodeScannerBinding((ConstraintLayout) rootView, barCodeConstraint);
  }
}
