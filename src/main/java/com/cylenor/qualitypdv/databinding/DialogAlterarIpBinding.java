/*
 * Connects the dialog_alterar_ip layout to typed view references. The inflate methods build the
 * view tree and hand its root to bind. bind looks up two TextViews and an EditIpView by id and
 * keeps them, with the root, in one immutable holder. Callers read the public fields after either
 * entry point. The views are never looked up again, so the fields stay tied to the tree that was
 * bound.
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
import com.cylenor.qualitypdv.component.EditIpView;

public final class DialogAlterarIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daltipBtnCancelar;

  @NonNull
  public final TextView daltipBtnSalvar;

  @NonNull
  public final EditIpView daltipEdtIp;

  private DialogAlterarIpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView daltipBtnCancelar, @NonNull TextView daltipBtnSalvar,
      @NonNull EditIpView daltipEdtIp) {
    this.rootView = rootView;
    this.daltipBtnCancelar = daltipBtnCancelar;
    this.daltipBtnSalvar = daltipBtnSalvar;
    this.daltipEdtIp = daltipEdtIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlterarIpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlterarIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. Attaching is done
    // separately below, which keeps the root passed to bind the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_alterar_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlterarIpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block sends every failed lookup to the shared error path. id keeps the id that
    // was tried last, so if both buttons are missing, the message names daltip_btn_cancelar.
    missingId: {
      id = R.id.daltip_btn_cancelar;
      TextView daltipBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (daltipBtnCancelar == null) {
        break missingId;
      }

      id = R.id.daltip_btn_salvar;
      TextView daltipBtnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (daltipBtnSalvar == null) {
        break missingId;
      }

      id = R.id.daltip_edt_ip;
      EditIpView daltipEdtIp = ViewBindings.findChildViewById(rootView, id);
      if (daltipEdtIp == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new DialogAlterarIpBinding((LinearLayout) rootView, daltipBtnCancelar, daltipBtnSalvar,
          daltipEdtIp);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
