/*
 * Holds typed references to the activity_stone layout, whose root is a ConstraintLayout: a linear
 * layout, a progress bar and four text views. Both inflate methods end in bind, which looks up the
 * six children by id and constructs the object only when all are found, so the fields never hold
 * null. The first missing child raises a NullPointerException carrying its resource name.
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

public final class ActivityStoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupCabecalho;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final TextView txtInserirCard;

  @NonNull
  public final TextView txtParcelas;

  @NonNull
  public final TextView txtTipo;

  @NonNull
  public final TextView txtValor;

  private ActivityStoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupCabecalho, @NonNull ProgressBar progressBarId,
      @NonNull TextView txtInserirCard, @NonNull TextView txtParcelas, @NonNull TextView txtTipo,
      @NonNull TextView txtValor) {
    this.rootView = rootView;
    this.groupCabecalho = groupCabecalho;
    this.progressBarId = progressBarId;
    this.txtInserirCard = txtInserirCard;
    this.txtParcelas = txtParcelas;
    this.txtTipo = txtTipo;
    this.txtValor = txtValor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view the layout root and leaves
    // attachment to addView below. addView fails with a NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.activity_stone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches, and breaks out on null, so after a break id names the missing
    // view. For example, without txtParcelas, the lookups for group_cabecalho, progress_bar_id and
    // txtInserirCard succeed, and the block exits before txtTipo or txtValor are searched.
    missingId: {
      id = R.id.group_cabecalho;
      LinearLayout groupCabecalho = ViewBindings.findChildViewById(rootView, id);
      if (groupCabecalho == null) {
        break missingId;
      }

      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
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

      // Built only after all six lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivityStoneBinding((ConstraintLayout) rootView, groupCabecalho, progressBarId,
          txtInserirCard, txtParcelas, txtTipo, txtValor);
    }
    // getResourceName gives the full name of the failing id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
