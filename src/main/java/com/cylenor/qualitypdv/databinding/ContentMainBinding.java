/*
 * Binds the content_main layout, a ConstraintLayout root with three Buttons. inflate loads the
 * layout and passes its root to bind. bind resolves the buttons in declaration order and returns a
 * binding holding them as final fields. If any button id is absent, bind stops there and throws a
 * NullPointerException with that id's resource name.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBicosAbastecimento;

  @NonNull
  public final Button btnFluxoOperacoes;

  @NonNull
  public final Button btnFluxoProdutos;

  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBicosAbastecimento, @NonNull Button btnFluxoOperacoes,
      @NonNull Button btnFluxoProdutos) {
    this.rootView = rootView;
    this.btnBicosAbastecimento = btnBicosAbastecimento;
    this.btnFluxoOperacoes = btnFluxoOperacoes;
    this.btnFluxoProdutos = btnFluxoProdutos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching keeps the parent's layout params on the root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // These ids are camelCase as written in the layout, so the resource name in an error message
      // matches the field name directly, e.g. ...:id/btnBicosAbastecimento.
      id = R.id.btnBicosAbastecimento;
      Button btnBicosAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (btnBicosAbastecimento == null) {
        break missingId;
      }

      id = R.id.btnFluxoOperacoes;
      Button btnFluxoOperacoes = ViewBindings.findChildViewById(rootView, id);
      if (btnFluxoOperacoes == null) {
        break missingId;
      }

      id = R.id.btnFluxoProdutos;
      Button btnFluxoProdutos = ViewBindings.findChildViewById(rootView, id);
      if (btnFluxoProdutos == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ContentMainBinding((ConstraintLayout) rootView, btnBicosAbastecimento,
          btnFluxoOperacoes, btnFluxoProdutos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
