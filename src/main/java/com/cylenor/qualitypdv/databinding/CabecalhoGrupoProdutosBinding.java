/*
 * Binds the cabecalho_grupo_produtos layout, whose LinearLayout root carries the single text view
 * textGrupoProdutoCabecalho. Both inflate paths end in bind, which returns an instance only when
 * that child is found, so the field is never null. Otherwise bind throws with the resource name of
 * the missing ID.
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

public final class CabecalhoGrupoProdutosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textGrupoProdutoCabecalho;

  private CabecalhoGrupoProdutosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textGrupoProdutoCabecalho) {
    this.rootView = rootView;
    this.textGrupoProdutoCabecalho = textGrupoProdutoCabecalho;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CabecalhoGrupoProdutosBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent. A caller placing it in a list or container must add getRoot()
    // itself or use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabecalhoGrupoProdutosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cabecalho_grupo_produtos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabecalhoGrupoProdutosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches below rootView. A null result breaks out with id still set to
    // R.id.text_grupo_produto_cabecalho, which feeds the error message.
    missingId: {
      id = R.id.text_grupo_produto_cabecalho;
      TextView textGrupoProdutoCabecalho = ViewBindings.findChildViewById(rootView, id);
      if (textGrupoProdutoCabecalho == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CabecalhoGrupoProdutosBinding((LinearLayout) rootView, textGrupoProdutoCabecalho);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
