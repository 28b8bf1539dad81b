/*
 * Holds typed references to the activity_sitef layout, whose root is a ConstraintLayout: an image
 * view, a progress bar, a text view, a button and a ComposeView. Both inflate methods end in bind.
 * bind requires all five children to be present before it constructs the object, so every field is
 * non-null afterwards. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivitySitefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final ProgressBar progressBarSitefId;

  @NonNull
  public final TextView progressBarSitefTextId;

  @NonNull
  public final Button sitefBtnCancelarId;

  @NonNull
  public final ComposeView sitefComposeView;

  private ActivitySitefBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgQrCode,
      @NonNull ProgressBar progressBarSitefId, @NonNull TextView progressBarSitefTextId,
      @NonNull Button sitefBtnCancelarId, @NonNull ComposeView sitefComposeView) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.progressBarSitefId = progressBarSitefId;
    this.progressBarSitefTextId = progressBarSitefTextId;
    this.sitefBtnCancelarId = sitefBtnCancelarId;
    this.sitefComposeView = sitefComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySitefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySitefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call, so the result is the layout root that bind
    // expects. Attaching, when requested, happens through parent.addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sitef, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySitefBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it on the missing view. With five
    // ordered lookups, a missing progress_bar_sitef_text_id means only img_qrCode and
    // progress_bar_sitef_id were found.
    missingId: {
      id = R.id.img_qrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.progress_bar_sitef_id;
      ProgressBar progressBarSitefId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSitefId == null) {
        break missingId;
      }

      id = R.id.progress_bar_sitef_text_id;
      TextView progressBarSitefTextId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSitefTextId == null) {
        break missingId;
      }

      id = R.id.sitef_btn_cancelar_id;
      Button sitefBtnCancelarId = ViewBindings.findChildViewById(rootView, id);
      if (sitefBtnCancelarId == null) {
        break missingId;
      }

      id = R.id.sitef_compose_view;
      // The ComposeView is looked up like any other view; nothing here sets its content.
      ComposeView sitefComposeView = ViewBindings.findChildViewById(rootView, id);
      if (sitefComposeView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a different root type throws ClassCastException.
      return new ActivitySitefBinding((ConstraintLayout) rootView, imgQrCode, progressBarSitefId,
          progressBarSitefTextId, sitefBtnCancelarId, sitefComposeView);
    }
    // getResourceName gives the full name of the failing id, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
