/*
 * Gives typed access to the views of the activity_pag_seguro layout: two header LinearLayouts, a
 * ProgressBar and eight TextViews. Either inflate overload inflates the layout resource,
 * optionally attaches it to a parent, and hands the root to bind. bind looks up every view by id
 * and passes them to the private constructor. Since bind is the only caller of that constructor,
 * an instance exists only when all eleven views were found. Otherwise bind throws
 * NullPointerException naming the first missing id. The layout root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityPagSeguroBinding implements ViewBinding {
  /**
   * The root view handed to bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once by the constructor. None is null in a
   * constructed instance, because bind reaches the constructor only after every lookup has
   * succeeded.
   */
  @NonNull
  public final LinearLayout groupCabecalho;

  @NonNull
  public final LinearLayout groupCabecalhoEstorno;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final TextView txtDataVenda;

  @NonNull
  public final TextView txtEstorno;

  @NonNull
  public final TextView txtInserirCard;

  @NonNull
  public final TextView txtParcelas;

  @NonNull
  public final TextView txtTipo;

  @NonNull
  public final TextView txtValor;

  @NonNull
  public final TextView txtValorEstorno;

  @NonNull
  public final TextView txtValorParcela;

  private ActivityPagSeguroBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupCabecalho, @NonNull LinearLayout groupCabecalhoEstorno,
      @NonNull ProgressBar progressBarId, @NonNull TextView txtDataVenda,
      @NonNull TextView txtEstorno, @NonNull TextView txtInserirCard, @NonNull TextView txtParcelas,
      @NonNull TextView txtTipo, @NonNull TextView txtValor, @NonNull TextView txtValorEstorno,
      @NonNull TextView txtValorParcela) {
    this.rootView = rootView;
    this.groupCabecalho = groupCabecalho;
    this.groupCabecalhoEstorno = groupCabecalhoEstorno;
    this.progressBarId = progressBarId;
    this.txtDataVenda = txtDataVenda;
    this.txtEstorno = txtEstorno;
    this.txtInserirCard = txtInserirCard;
    this.txtParcelas = txtParcelas;
    this.txtTipo = txtTipo;
    this.txtValor = txtValor;
    this.txtValorEstorno = txtValorEstorno;
    this.txtValorParcela = txtValorParcela;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagSeguroBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no parent-derived layout
    // parameters and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagSeguroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself; the parent is used only to
    // build matching layout parameters, and attaching happens on the next line instead. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pag_seguro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPagSeguroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so id holds the failing view's id when a
      // break fires. Lookups run in this fixed order. For example, if both txtEstorno and txtTipo
      // were absent, the break at txtEstorno comes first and only that id is reported.
      id = R.id.group_cabecalho;
      LinearLayout groupCabecalho = ViewBindings.findChildViewById(rootView, id);
      if (groupCabecalho == null) {
        break missingId;
      }

      id = R.id.group_cabecalhoEstorno;
      LinearLayout groupCabecalhoEstorno = ViewBindings.findChildViewById(rootView, id);
      if (groupCabecalhoEstorno == null) {
        break missingId;
      }

      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      id = R.id.txtDataVenda;
      TextView txtDataVenda = ViewBindings.findChildViewById(rootView, id);
      if (txtDataVenda == null) {
        break missingId;
      }

      id = R.id.txtEstorno;
      TextView txtEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtEstorno == null) {
        break missingId;
      }

      id = R.id.txtInserirCard;
      TextView txtInserirCard = ViewBindings.findChildViewById(rootView, id);
      if (txtInserirCard == null) {
        break missingId;
      }

      id = R.id.txtParcelas;
      TextView txtParcelas = ViewBindings.findChildViewById(rootView, id);
      if (txtParcelas == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      id = R.id.txtValor;
      TextView txtValor = ViewBindings.findChildViewById(rootView, id);
      if (txtValor == null) {
        break missingId;
      }

      id = R.id.txtValorEstorno;
      TextView txtValorEstorno = ViewBindings.findChildViewById(rootView, id);
      if (txtValorEstorno == null) {
        break missingId;
      }

      id = R.id.txtValorParcela;
      TextView txtValorParcela = ViewBindings.findChildViewById(rootView, id);
      if (txtValorParcela == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // instead of the missing-id error if the layout root is not a ConstraintLayout.
      return new ActivityPagSeguroBinding((ConstraintLayout) rootView, groupCabecalho,
          groupCabecalhoEstorno, progressBarId, txtDataVenda, txtEstorno, txtInserirCard,
          txtParcelas, txtTipo, txtValor, txtValorEstorno, txtValorParcela);
    }
    // Converts the numeric id into its resource name of the form package:type/entry, such as
    // com.cylenor.qualitypdv:id/txtEstorno, which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
