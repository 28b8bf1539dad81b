/*
 * Gives typed access to the eighteen child views of the activity_relatorio_vendas layout under a
 * CoordinatorLayout root, two of them Spinner views. Control runs inflate, then bind, then the
 * private constructor, and bind is public so a root inflated elsewhere can be wrapped too. Lookups
 * go in a fixed order, and the first absent view aborts the whole bind with an exception naming
 * it, so a returned binding is complete.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityRelatorioVendasBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its declared type fixes the root the layout must have, since bind casts
   * to CoordinatorLayout and throws ClassCastException otherwise.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton caixaDropdownButton;

  /**
   * caixaSpinner and funcionarioSpinner are the two Spinner references; bind only locates them and
   * sets nothing on them.
   */
  @NonNull
  public final Spinner caixaSpinner;

  @NonNull
  public final ConstraintLayout caixaSpinnerConstaintLayout;

  @NonNull
  public final LinearLayout caixaSpinnerLayout;

  @NonNull
  public final TextView caixaTextView;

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
  public final ImageButton funcionarioDropdownButton;

  @NonNull
  public final LinearLayout funcionarioLinearlayout;

  @NonNull
  public final Spinner funcionarioSpinner;

  @NonNull
  public final ConstraintLayout funcionariosConstaintLayout;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RelativeLayout relatorioVendaProgessbarHolder;

  /**
   * textView and textViewData are distinct views. textViewData's id is also used by the
   * activity_relatorio_fechamento_caixa layout, but each binding searches only its own root.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewData;

  private ActivityRelatorioVendasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton caixaDropdownButton, @NonNull Spinner caixaSpinner,
      @NonNull ConstraintLayout caixaSpinnerConstaintLayout,
      @NonNull LinearLayout caixaSpinnerLayout, @NonNull TextView caixaTextView,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageButton dataAberturaCalendarButton,
      @NonNull ConstraintLayout dataAberturaConstaintLayout,
      @NonNull LinearLayout dataAberturaLinearLayout, @NonNull TextView dataAberturaText,
      @NonNull ImageButton funcionarioDropdownButton, @NonNull LinearLayout funcionarioLinearlayout,
      @NonNull Spinner funcionarioSpinner,
      @NonNull ConstraintLayout funcionariosConstaintLayout, @NonNull ProgressBar progressBar3,
      @NonNull RelativeLayout relatorioVendaProgessbarHolder, @NonNull TextView textView,
      @NonNull TextView textViewData) {
    this.rootView = rootView;
    this.caixaDropdownButton = caixaDropdownButton;
    this.caixaSpinner = caixaSpinner;
    this.caixaSpinnerConstaintLayout = caixaSpinnerConstaintLayout;
    this.caixaSpinnerLayout = caixaSpinnerLayout;
    this.caixaTextView = caixaTextView;
    this.constraintLayout2 = constraintLayout2;
    this.dataAberturaCalendarButton = dataAberturaCalendarButton;
    this.dataAberturaConstaintLayout = dataAberturaConstaintLayout;
    this.dataAberturaLinearLayout = dataAberturaLinearLayout;
    this.dataAberturaText = dataAberturaText;
    this.funcionarioDropdownButton = funcionarioDropdownButton;
    this.funcionarioLinearlayout = funcionarioLinearlayout;
    this.funcionarioSpinner = funcionarioSpinner;
    this.funcionariosConstaintLayout = funcionariosConstaintLayout;
    this.progressBar3 = progressBar3;
    this.relatorioVendaProgessbarHolder = relatorioVendaProgessbarHolder;
    this.textView = textView;
    this.textViewData = textViewData;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelatorioVendasBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): detached root, no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelatorioVendasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns this layout's root instead of the parent,
    // which bind needs for its CoordinatorLayout cast. Passing parent still lets the inflater
    // build layout params for the root.
    View root = inflater.inflate(R.layout.activity_relatorio_vendas, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation and before binding; a true flag with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelatorioVendasBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still readable after a break, when it holds the
    // failing id.
    int id;
    // Each of the eighteen steps sets id, looks the view up among rootView's descendants and
    // breaks on null, so the first absent view in this order is the one reported. For example,
    // with every caixa view present but constraintLayout2 missing, the message names
    // constraintLayout2 and the date, funcionario and progress lookups never run.
    missingId: {
      // Some ids use underscores, such as caixa_dropdown_button and
      // relatorioVenda_progessbar_holder, while the fields use camel case, so match the layout by
      // these ids.
      id = R.id.caixa_dropdown_button;
      ImageButton caixaDropdownButton = ViewBindings.findChildViewById(rootView, id);
      if (caixaDropdownButton == null) {
        break missingId;
      }

      id = R.id.caixa_spinner;
      // The declared local type is what the found view is returned as. If the view with this id
      // has a different class in the layout, the assignment fails with ClassCastException rather
      // than a null.
      Spinner caixaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (caixaSpinner == null) {
        break missingId;
      }

      id = R.id.caixaSpinnerConstaintLayout;
      ConstraintLayout caixaSpinnerConstaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (caixaSpinnerConstaintLayout == null) {
        break missingId;
      }

      id = R.id.caixaSpinnerLayout;
      LinearLayout caixaSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (caixaSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.caixaTextView;
      TextView caixaTextView = ViewBindings.findChildViewById(rootView, id);
      if (caixaTextView == null) {
        break missingId;
      }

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

      id = R.id.funcionario_dropdown_button;
      ImageButton funcionarioDropdownButton = ViewBindings.findChildViewById(rootView, id);
      if (funcionarioDropdownButton == null) {
        break missingId;
      }

      id = R.id.funcionario_linearlayout;
      LinearLayout funcionarioLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (funcionarioLinearlayout == null) {
        break missingId;
      }

      id = R.id.funcionario_spinner;
      Spinner funcionarioSpinner = ViewBindings.findChildViewById(rootView, id);
      if (funcionarioSpinner == null) {
        break missingId;
      }

      id = R.id.funcionarios_constaintLayout;
      ConstraintLayout funcionariosConstaintLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcionariosConstaintLayout == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.relatorioVenda_progessbar_holder;
      RelativeLayout relatorioVendaProgessbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (relatorioVendaProgessbarHolder == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewData;
      TextView textViewData = ViewBindings.findChildViewById(rootView, id);
      if (textViewData == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The argument order must match the
      // constructor's parameter order, since several neighbours share a type and a swap would
      // still compile.
      return new ActivityRelatorioVendasBinding((CoordinatorLayout) rootView, caixaDropdownButton,
          caixaSpinner, caixaSpinnerConstaintLayout, caixaSpinnerLayout, caixaTextView,
          constraintLayout2, dataAberturaCalendarButton, dataAberturaConstaintLayout,
          dataAberturaLinearLayout, dataAberturaText, funcionarioDropdownButton,
          funcionarioLinearlayout, funcionarioSpinner, funcionariosConstaintLayout, progressBar3,
          relatorioVendaProgessbarHolder, textView, textViewData);
    }
    // getResourceName turns the int id into its package:id/name form, so the NullPointerException
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
