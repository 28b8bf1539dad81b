/*
 * Binds the card_comissao layout, rooted at a CardView, to its LinearLayout holder, three
 * TextViews, an ImageButton and a Spinner. inflate builds the tree and forwards the root to bind.
 * bind finds the six children by id and only then creates the holder through the private
 * constructor, so every public field is non-null once a caller has an instance. The holder sets no
 * listeners or adapters on the button or spinner; it only exposes the views.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class CardComissaoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout infoComissaoHolder;

  @NonNull
  public final TextView nomeProdutoComissao;

  @NonNull
  public final TextView quantidadeProdutoComissao;

  @NonNull
  public final ImageButton searchFuncionarioComissaoButton;

  @NonNull
  public final Spinner spinnerFuncionarioComissao;

  @NonNull
  public final TextView valorProdutoComissao;

  private CardComissaoBinding(@NonNull CardView rootView,
      @NonNull LinearLayout infoComissaoHolder, @NonNull TextView nomeProdutoComissao,
      @NonNull TextView quantidadeProdutoComissao, @NonNull ImageButton searchFuncionarioComissaoButton,
      @NonNull Spinner spinnerFuncionarioComissao, @NonNull TextView valorProdutoComissao) {
    this.rootView = rootView;
    this.infoComissaoHolder = infoComissaoHolder;
    this.nomeProdutoComissao = nomeProdutoComissao;
    this.quantidadeProdutoComissao = quantidadeProdutoComissao;
    this.searchFuncionarioComissaoButton = searchFuncionarioComissaoButton;
    this.spinnerFuncionarioComissao = spinnerFuncionarioComissao;
    this.valorProdutoComissao = valorProdutoComissao;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardComissaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardComissaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that container without
    // adding it. The addView call below then attaches it only when asked.
    View root = inflater.inflate(R.layout.card_comissao, parent, false);
    if (attachToParent) {
      // This runs before bind, so the root is already inside parent even if bind then throws for a
      // missing view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardComissaoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step writes id before searching, which lets the code after the block know which lookup
    // failed. If spinner_funcionario_comissao is absent, id equals
    // R.id.spinner_funcionario_comissao, and the four views before it were found.
    missingId: {
      id = R.id.info_comissao_holder;
      LinearLayout infoComissaoHolder = ViewBindings.findChildViewById(rootView, id);
      if (infoComissaoHolder == null) {
        break missingId;
      }

      id = R.id.nome_produto_comissao;
      TextView nomeProdutoComissao = ViewBindings.findChildViewById(rootView, id);
      if (nomeProdutoComissao == null) {
        break missingId;
      }

      id = R.id.quantidade_produto_comissao;
      TextView quantidadeProdutoComissao = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeProdutoComissao == null) {
        break missingId;
      }

      id = R.id.search_funcionario_comissao_button;
      ImageButton searchFuncionarioComissaoButton = ViewBindings.findChildViewById(rootView, id);
      if (searchFuncionarioComissaoButton == null) {
        break missingId;
      }

      id = R.id.spinner_funcionario_comissao;
      Spinner spinnerFuncionarioComissao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFuncionarioComissao == null) {
        break missingId;
      }

      id = R.id.valor_produto_comissao;
      TextView valorProdutoComissao = ViewBindings.findChildViewById(rootView, id);
      if (valorProdutoComissao == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The CardView cast throws
      // ClassCastException if the root has another type.
      return new CardComissaoBinding((CardView) rootView, infoComissaoHolder, nomeProdutoComissao,
          quantidadeProdutoComissao, searchFuncionarioComissaoButton, spinnerFuncionarioComissao,
          valorProdutoComissao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
