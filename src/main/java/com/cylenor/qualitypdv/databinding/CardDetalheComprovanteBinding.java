/*
 * Binds the card_detalhe_comprovante layout, a LinearLayout root with three TextViews, to public
 * fields. inflate builds the tree and passes it to bind. bind finds cdetc_txt_display,
 * cdetc_txt_nsu and cdetc_txt_nsu_autorizadora in that order and builds the holder only when all
 * three exist.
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

public final class CardDetalheComprovanteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cdetcTxtDisplay;

  @NonNull
  public final TextView cdetcTxtNsu;

  @NonNull
  public final TextView cdetcTxtNsuAutorizadora;

  private CardDetalheComprovanteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cdetcTxtDisplay, @NonNull TextView cdetcTxtNsu,
      @NonNull TextView cdetcTxtNsuAutorizadora) {
    this.rootView = rootView;
    this.cdetcTxtDisplay = cdetcTxtDisplay;
    this.cdetcTxtNsu = cdetcTxtNsu;
    this.cdetcTxtNsuAutorizadora = cdetcTxtNsuAutorizadora;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetalheComprovanteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetalheComprovanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens through addView when
    // attachToParent is true, so inflate always returns the binding for the card root.
    View root = inflater.inflate(R.layout.card_detalhe_comprovante, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetalheComprovanteBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failed lookup. With cdetc_txt_nsu missing, the exception names
    // cdetc_txt_nsu and the third view is not searched.
    missingId: {
      id = R.id.cdetc_txt_display;
      TextView cdetcTxtDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cdetcTxtDisplay == null) {
        break missingId;
      }

      id = R.id.cdetc_txt_nsu;
      TextView cdetcTxtNsu = ViewBindings.findChildViewById(rootView, id);
      if (cdetcTxtNsu == null) {
        break missingId;
      }

      id = R.id.cdetc_txt_nsu_autorizadora;
      TextView cdetcTxtNsuAutorizadora = ViewBindings.findChildViewById(rootView, id);
      if (cdetcTxtNsuAutorizadora == null) {
        break missingId;
      }

      return new CardDetalheComprovanteBinding((LinearLayout) rootView, cdetcTxtDisplay, cdetcTxtNsu,
          cdetcTxtNsuAutorizadora);
    }
    // Converts the int id into its resource name for the message, using the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
