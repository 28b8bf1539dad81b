/*
 * Binds campo_valor_view, a LinearLayout pairing the text views lblLabel and lblValor. Both
 * inflate overloads finish in bind, which looks up lbl_label and then lbl_valor and constructs the
 * binding only when both exist. The first missing one is reported by name in a
 * NullPointerException.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CampoValorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblLabel;

  @NonNull
  public final TextView lblValor;

  private CampoValorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView lblLabel,
      @NonNull TextView lblValor) {
    this.rootView = rootView;
    this.lblLabel = lblLabel;
    this.lblValor = lblValor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampoValorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampoValorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take the parent's layout params without being
    // added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.campo_valor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampoValorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup. If lbl_label exists but lbl_valor does not, the break
    // leaves id equal to R.id.lbl_valor, and that is the name reported.
    missingId: {
      id = R.id.lbl_label;
      TextView lblLabel = ViewBindings.findChildViewById(rootView, id);
      if (lblLabel == null) {
        break missingId;
      }

      id = R.id.lbl_valor;
      TextView lblValor = ViewBindings.findChildViewById(rootView, id);
      if (lblValor == null) {
        break missingId;
      }

      return new CampoValorViewBinding((LinearLayout) rootView, lblLabel, lblValor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
