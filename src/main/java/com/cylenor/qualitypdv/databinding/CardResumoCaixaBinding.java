/*
 * Binds the card_resumo_caixa layout: a ConstraintLayout root holding a LinearLayout and two
 * TextViews. inflate creates the view tree, and bind resolves the three children in declaration
 * order. It returns a binding whose public fields point at those children. A missing child stops
 * the lookup at that id, and the id is reported by resource name through a NullPointerException.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardResumoCaixaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field takes its name from the layout id linearLayout, not from the widget class.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView txtTitulo;

  @NonNull
  public final TextView txtValor;

  private CardResumoCaixaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView txtTitulo, @NonNull TextView txtValor) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.txtTitulo = txtTitulo;
    this.txtValor = txtValor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardResumoCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardResumoCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent; a true attachToParent with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.card_resumo_caixa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardResumoCaixaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.txt_titulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      id = R.id.txt_valor;
      TextView txtValor = ViewBindings.findChildViewById(rootView, id);
      if (txtValor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CardResumoCaixaBinding((ConstraintLayout) rootView, linearLayout, txtTitulo,
          txtValor);
    }
    // getResourceName gives the package:type/entry form, so a missing txt_valor is reported as
    // "Missing required view with ID: com.cylenor.qualitypdv:id/txt_valor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
