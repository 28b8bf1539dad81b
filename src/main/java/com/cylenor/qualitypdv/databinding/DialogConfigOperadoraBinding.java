/*
 * Connects the dialog_config_operadora layout to its views: two TextView buttons, two RadioButtons
 * and the RadioGroup that holds them. inflate creates the tree and passes its root to bind. bind
 * resolves the five ids one after another and fails on the first one it cannot find. The resulting
 * holder exposes the same view instances for the life of the dialog. The caller reads the
 * selection through the group or the buttons, and handles the cancel and save controls through
 * their fields.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class DialogConfigOperadoraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dcopeBtnCancelar;

  @NonNull
  public final TextView dcopeBtnSalvar;

  @NonNull
  public final RadioButton dcopeRbtAuttar;

  @NonNull
  public final RadioButton dcopeRbtCielo;

  @NonNull
  public final RadioGroup dcopeRgpOperadora;

  private DialogConfigOperadoraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dcopeBtnCancelar, @NonNull TextView dcopeBtnSalvar,
      @NonNull RadioButton dcopeRbtAuttar, @NonNull RadioButton dcopeRbtCielo,
      @NonNull RadioGroup dcopeRgpOperadora) {
    this.rootView = rootView;
    this.dcopeBtnCancelar = dcopeBtnCancelar;
    this.dcopeBtnSalvar = dcopeBtnSalvar;
    this.dcopeRbtAuttar = dcopeRbtAuttar;
    this.dcopeRbtCielo = dcopeRbtCielo;
    this.dcopeRgpOperadora = dcopeRgpOperadora;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigOperadoraBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root stands alone until the caller places
    // it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigOperadoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the layout use the parent's layout
    // parameters. The root handed to bind is then always the layout's own root.
    View root = inflater.inflate(R.layout.dialog_config_operadora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigOperadoraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is cancelar, salvar, auttar, cielo, then the group. If only the group were
    // missing, all four earlier lookups would succeed first and the message would name
    // dcope_rgp_operadora.
    missingId: {
      id = R.id.dcope_btn_cancelar;
      TextView dcopeBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (dcopeBtnCancelar == null) {
        break missingId;
      }

      id = R.id.dcope_btn_salvar;
      TextView dcopeBtnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (dcopeBtnSalvar == null) {
        break missingId;
      }

      id = R.id.dcope_rbt_auttar;
      RadioButton dcopeRbtAuttar = ViewBindings.findChildViewById(rootView, id);
      if (dcopeRbtAuttar == null) {
        break missingId;
      }

      id = R.id.dcope_rbt_cielo;
      RadioButton dcopeRbtCielo = ViewBindings.findChildViewById(rootView, id);
      if (dcopeRbtCielo == null) {
        break missingId;
      }

      id = R.id.dcope_rgp_operadora;
      RadioGroup dcopeRgpOperadora = ViewBindings.findChildViewById(rootView, id);
      if (dcopeRgpOperadora == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views. The cast requires a
      // LinearLayout root.
      return new DialogConfigOperadoraBinding((LinearLayout) rootView, dcopeBtnCancelar,
          dcopeBtnSalvar, dcopeRbtAuttar, dcopeRbtCielo, dcopeRgpOperadora);
    }
    // id still holds the id of the lookup that failed, because each break leaves right after that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
