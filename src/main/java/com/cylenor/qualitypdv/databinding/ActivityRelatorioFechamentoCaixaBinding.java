/*
 * Gives typed access to the fifteen child views of the activity_relatorio_fechamento_caixa layout,
 * whose root is a CoordinatorLayout. The inflate overloads build the tree and pass it to bind, and
 * bind is also the entry point for a root inflated elsewhere. bind looks up each child in a fixed
 * order and stops at the first one missing, throwing with its resource name. Otherwise it hands
 * all fifteen to the private constructor, so a built instance never holds a null view. The
 * instance keeps no other state.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityRelatorioFechamentoCaixaBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts to it. A layout whose root is another class
   * makes bind throw ClassCastException after the lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public final fields are set once in the constructor. All fifteen refer to views inside the
   * tree under rootView, and none can be null because bind checks each before construction.
   */
  @NonNull
  public final Button btnRelatorioFechamento;

  @NonNull
  public final ConstraintLayout btnRelatorioFiltradoConstaintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageButton dataAberturaCalendarButton;

  @NonNull
  public final ConstraintLayout dataAberturaConstaintLayout;

  @NonNull
  public final LinearLayout dataAberturaLinearLayout;

  @NonNull
  public final TextView dataAberturaText;

  @NonNull
  public final ImageButton dataFinalCalendarButton;

  @NonNull
  public final ConstraintLayout dataFinalConstaintLayout;

  @NonNull
  public final LinearLayout dataFinalLinearLayout;

  @NonNull
  public final TextView dataFinalText;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RelativeLayout relatorioFechamentoProgessbarHolder;

  @NonNull
  public final TextView textViewData;

  @NonNull
  public final TextView textViewDataFinal;

  private ActivityRelatorioFechamentoCaixaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnRelatorioFechamento,
      @NonNull ConstraintLayout btnRelatorioFiltradoConstaintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageButton dataAberturaCalendarButton,
      @NonNull ConstraintLayout dataAberturaConstaintLayout,
      @NonNull LinearLayout dataAberturaLinearLayout, @NonNull TextView dataAberturaText,
      @NonNull ImageButton dataFinalCalendarButton,
      @NonNull ConstraintLayout dataFinalConstaintLayout,
      @NonNull LinearLayout dataFinalLinearLayout, @NonNull TextView dataFinalText,
      @NonNull ProgressBar progressBar3,
      @NonNull RelativeLayout relatorioFechamentoProgessbarHolder, @NonNull TextView textViewData,
      @NonNull TextView textViewDataFinal) {
    this.rootView = rootView;
    this.btnRelatorioFechamento = btnRelatorioFechamento;
    this.btnRelatorioFiltradoConstaintLayout = btnRelatorioFiltradoConstaintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.dataAberturaCalendarButton = dataAberturaCalendarButton;
    this.dataAberturaConstaintLayout = dataAberturaConstaintLayout;
    this.dataAberturaLinearLayout = dataAberturaLinearLayout;
    this.dataAberturaText = dataAberturaText;
    this.dataFinalCalendarButton = dataFinalCalendarButton;
    this.dataFinalConstaintLayout = dataFinalConstaintLayout;
    this.dataFinalLinearLayout = dataFinalLinearLayout;
    this.dataFinalText = dataFinalText;
    this.progressBar3 = progressBar3;
    this.relatorioFechamentoProgessbarHolder = relatorioFechamentoProgessbarHolder;
    this.textViewData = textViewData;
    this.textViewDataFinal = textViewDataFinal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelatorioFechamentoCaixaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelatorioFechamentoCaixaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Inflating with false returns the layout's
    // own root, which bind needs to cast to CoordinatorLayout, whereas inflating attached would
    // return the parent.
    View root = inflater.inflate(R.layout.activity_relatorio_fechamento_caixa, parent, false);
    // With attachToParent true the caller must supply a parent; a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelatorioFechamentoCaixaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared throw below. id is reassigned
    // before each lookup, so after a break it holds the id of the missing view. With fifteen views
    // checked in order, only the first absent one is reported: if both dataFinalText and
    // textViewData are absent, the message names dataFinalText.
    missingId: {
      // The resource id spelling can differ from the field name, e.g. btn_relatorio_fechamento
      // here and dataAbertura_constaintLayout below, so search the layout by the id, not by the
      // field.
      id = R.id.btn_relatorio_fechamento;
      // findChildViewById walks rootView's children and returns the first match, so a duplicated
      // id resolves to whichever child subtree comes first. rootView itself is never matched.
      Button btnRelatorioFechamento = ViewBindings.findChildViewById(rootView, id);
      if (btnRelatorioFechamento == null) {
        break missingId;
      }

      id = R.id.btnRelatorioFiltradoConstaintLayout;
      ConstraintLayout btnRelatorioFiltradoConstaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnRelatorioFiltradoConstaintLayout == null) {
        break missingId;
      }

      // R.id constants are app-wide, and ids such as constraintLayout2 and progressBar3 are also
      // used by the activity_relatorio_vendas binding. Each lookup is confined to this root, so no
      // clash arises.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.dataAberturaCalendarButton;
      ImageButton dataAberturaCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (dataAberturaCalendarButton == null) {
        break missingId;
      }

      id = R.id.dataAbertura_constaintLayout;
      ConstraintLayout dataAberturaConstaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataAberturaConstaintLayout == null) {
        break missingId;
      }

      id = R.id.dataAbertura_linearLayout;
      LinearLayout dataAberturaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataAberturaLinearLayout == null) {
        break missingId;
      }

      id = R.id.dataAberturaText;
      TextView dataAberturaText = ViewBindings.findChildViewById(rootView, id);
      if (dataAberturaText == null) {
        break missingId;
      }

      id = R.id.dataFinalCalendarButton;
      ImageButton dataFinalCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (dataFinalCalendarButton == null) {
        break missingId;
      }

      id = R.id.dataFinal_constaintLayout;
      ConstraintLayout dataFinalConstaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataFinalConstaintLayout == null) {
        break missingId;
      }

      id = R.id.dataFinal_linearLayout;
      LinearLayout dataFinalLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataFinalLinearLayout == null) {
        break missingId;
      }

      id = R.id.dataFinalText;
      TextView dataFinalText = ViewBindings.findChildViewById(rootView, id);
      if (dataFinalText == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.relatorioFechamento_progessbar_holder;
      RelativeLayout relatorioFechamentoProgessbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (relatorioFechamentoProgessbarHolder == null) {
        break missingId;
      }

      id = R.id.textViewData;
      TextView textViewData = ViewBindings.findChildViewById(rootView, id);
      if (textViewData == null) {
        break missingId;
      }

      id = R.id.textViewDataFinal;
      TextView textViewDataFinal = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataFinal == null) {
        break missingId;
      }

      return new ActivityRelatorioFechamentoCaixaBinding((CoordinatorLayout) rootView,
          btnRelatorioFechamento, btnRelatorioFiltradoConstaintLayout, constraintLayout2,
          dataAberturaCalendarButton, dataAberturaConstaintLayout, dataAberturaLinearLayout,
          dataAberturaText, dataFinalCalendarButton, dataFinalConstaintLayout,
          dataFinalLinearLayout, dataFinalText, progressBar3, relatorioFechamentoProgessbarHolder,
          textViewData, textViewDataFinal);
    }
    // Only reached by a break, so id is the one that failed. getResourceName expands it to the
    // full package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
