/*
 * Gives typed access to the views of the activity_filtro_produto layout: two RecyclerViews, text
 * views, a save button, two containers and an included layout wrapped in its own binding. inflate
 * builds the tree and hands the root to bind, which looks up each id in a fixed order and throws a
 * NullPointerException naming the first missing one. The included layout is found as a plain View
 * and passed to ViewEspacamentoBinding.bind before the constructor runs, so its field holds a
 * binding object rather than a view.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityFiltroProdutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included layout, not a View; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ViewEspacamentoBinding cdcViewEspacamento;

  @NonNull
  public final ConstraintLayout isLinha;

  @NonNull
  public final ConstraintLayout layoutValorAbastecimentos;

  @NonNull
  public final RecyclerView mainRecOpcoesFiltroProduto;

  @NonNull
  public final ImageButton proBtnSalvar;

  @NonNull
  public final TextView proTotalPagar;

  @NonNull
  public final RecyclerView recProList;

  @NonNull
  public final TextView restoAPagarJetOil;

  @NonNull
  public final TextView txtVlAbast;

  private ActivityFiltroProdutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewEspacamentoBinding cdcViewEspacamento, @NonNull ConstraintLayout isLinha,
      @NonNull ConstraintLayout layoutValorAbastecimentos,
      @NonNull RecyclerView mainRecOpcoesFiltroProduto, @NonNull ImageButton proBtnSalvar,
      @NonNull TextView proTotalPagar, @NonNull RecyclerView recProList,
      @NonNull TextView restoAPagarJetOil, @NonNull TextView txtVlAbast) {
    this.rootView = rootView;
    this.cdcViewEspacamento = cdcViewEspacamento;
    this.isLinha = isLinha;
    this.layoutValorAbastecimentos = layoutValorAbastecimentos;
    this.mainRecOpcoesFiltroProduto = mainRecOpcoesFiltroProduto;
    this.proBtnSalvar = proBtnSalvar;
    this.proTotalPagar = proTotalPagar;
    this.recProList = recProList;
    this.restoAPagarJetOil = restoAPagarJetOil;
    this.txtVlAbast = txtVlAbast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltroProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltroProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate plus an explicit addView keeps bind working on the layout root. A true
    // flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_filtro_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltroProdutoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cdc_view_espacamento;
      // Found as a plain View, and the null check comes before any conversion, so a missing
      // include is reported under this id.
      View cdcViewEspacamento = ViewBindings.findChildViewById(rootView, id);
      if (cdcViewEspacamento == null) {
        break missingId;
      }
      // Any exception from this call propagates at once, before the remaining ids are checked.
      ViewEspacamentoBinding binding_cdcViewEspacamento = ViewEspacamentoBinding.bind(cdcViewEspacamento);

      id = R.id.is_linha;
      ConstraintLayout isLinha = ViewBindings.findChildViewById(rootView, id);
      if (isLinha == null) {
        break missingId;
      }

      id = R.id.layout_valor_abastecimentos;
      ConstraintLayout layoutValorAbastecimentos = ViewBindings.findChildViewById(rootView, id);
      if (layoutValorAbastecimentos == null) {
        break missingId;
      }

      id = R.id.main_rec_opcoes_filtro_produto;
      RecyclerView mainRecOpcoesFiltroProduto = ViewBindings.findChildViewById(rootView, id);
      if (mainRecOpcoesFiltroProduto == null) {
        break missingId;
      }

      id = R.id.pro_btn_salvar;
      ImageButton proBtnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (proBtnSalvar == null) {
        break missingId;
      }

      id = R.id.pro_total_pagar;
      TextView proTotalPagar = ViewBindings.findChildViewById(rootView, id);
      if (proTotalPagar == null) {
        break missingId;
      }

      id = R.id.rec_pro_list;
      RecyclerView recProList = ViewBindings.findChildViewById(rootView, id);
      if (recProList == null) {
        break missingId;
      }

      id = R.id.resto_a_pagar_jet_oil;
      TextView restoAPagarJetOil = ViewBindings.findChildViewById(rootView, id);
      if (restoAPagarJetOil == null) {
        break missingId;
      }

      id = R.id.txt_vl_abast;
      TextView txtVlAbast = ViewBindings.findChildViewById(rootView, id);
      if (txtVlAbast == null) {
        break missingId;
      }

      // Passes the wrapped binding, not the raw view, as the second argument.
      return new ActivityFiltroProdutoBinding((ConstraintLayout) rootView, binding_cdcViewEspacamento,
          isLinha, layoutValorAbastecimentos, mainRecOpcoesFiltroProduto, proBtnSalvar,
          proTotalPagar, recProList, restoAPagarJetOil, txtVlAbast);
    }
    // Resolves the first missing id to its package:id/name text. For example, if only rec_pro_list
    // were absent, six lookups would pass first and that name would appear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
