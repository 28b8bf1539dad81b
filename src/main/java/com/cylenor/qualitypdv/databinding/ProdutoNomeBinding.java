/*
 * Binds the R.layout.produto_nome layout, a LinearLayout root with one required TextView,
 * textProdutoName. inflate builds the root, attaches it only on request, and hands it to bind.
 * bind either returns the binding or throws a NullPointerException with the missing view's
 * resource name.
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

public final class ProdutoNomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textProdutoName;

  private ProdutoNomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textProdutoName) {
    this.rootView = rootView;
    this.textProdutoName = textProdutoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProdutoNomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProdutoNomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.produto_nome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProdutoNomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_produto_name;
      TextView textProdutoName = ViewBindings.findChildViewById(rootView, id);
      if (textProdutoName == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a LinearLayout.
      return new ProdutoNomeBinding((LinearLayout) rootView, textProdutoName);
    }
    // Only a failed lookup reaches this line, so id here is text_produto_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
