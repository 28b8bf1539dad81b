/*
 * Inflates or wraps the view_espacamento layout; with no child views to look up, bind only checks
 * the root for null and stores it.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cylenor.qualitypdv.R;

/**
 * Binding for R.layout.view_espacamento, a spacer included by other layouts; it has no bound
 * children, only the plain View root is kept.
 */
public final class ViewEspacamentoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewEspacamentoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEspacamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEspacamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params and attached by hand only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_espacamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEspacamentoBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root is caught here and reported with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewEspacamentoBinding(rootView);
  }
}
