/*
 * Binds the card_detalhe_erro layout, a LinearLayout root with two TextViews, to public fields.
 * inflate creates the tree and calls bind. bind resolves cdete_txt_display and then
 * cdete_txt_erro, and builds the holder only when both are found.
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

public final class CardDetalheErroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cdeteTxtDisplay;

  @NonNull
  public final TextView cdeteTxtErro;

  private CardDetalheErroBinding(@NonNull LinearLayout rootView, @NonNull TextView cdeteTxtDisplay,
      @NonNull TextView cdeteTxtErro) {
    this.rootView = rootView;
    this.cdeteTxtDisplay = cdeteTxtDisplay;
    this.cdeteTxtErro = cdeteTxtErro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetalheErroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetalheErroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.card_detalhe_erro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetalheErroBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // If cdete_txt_display is absent, the break fires with id still set to it and cdete_txt_erro
    // is never looked up. The exception below names only that first gap.
    missingId: {
      id = R.id.cdete_txt_display;
      TextView cdeteTxtDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cdeteTxtDisplay == null) {
        break missingId;
      }

      id = R.id.cdete_txt_erro;
      TextView cdeteTxtErro = ViewBindings.findChildViewById(rootView, id);
      if (cdeteTxtErro == null) {
        break missingId;
      }

      // The cast to LinearLayout must match the layout's root type, or a ClassCastException is
      // thrown.
      return new CardDetalheErroBinding((LinearLayout) rootView, cdeteTxtDisplay, cdeteTxtErro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
