/*
 * Connects the dialog_config_parcelamento layout to its cancel and save TextViews and the EditText
 * for the installment count. inflate builds the tree and bind finds the three views by id under
 * its root. bind throws on the first view it cannot find, so a holder that is returned always has
 * every field set. The caller reads the entered count from the EditText field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class DialogConfigParcelamentoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dcparBtnCancelar;

  @NonNull
  public final TextView dcparBtnSalvar;

  @NonNull
  public final EditText dcparEdtParcelas;

  private DialogConfigParcelamentoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dcparBtnCancelar, @NonNull TextView dcparBtnSalvar,
      @NonNull EditText dcparEdtParcelas) {
    this.rootView = rootView;
    this.dcparBtnCancelar = dcparBtnCancelar;
    this.dcparBtnSalvar = dcparBtnSalvar;
    this.dcparEdtParcelas = dcparEdtParcelas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigParcelamentoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always gives an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigParcelamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters. Attaching is done by hand so that bind
    // always receives the layout's root.
    View root = inflater.inflate(R.layout.dialog_config_parcelamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigParcelamentoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each missing view breaks out to the shared throw below. Because the checks run in order, a
    // layout missing both salvar and parcelas reports dcpar_btn_salvar.
    missingId: {
      id = R.id.dcpar_btn_cancelar;
      TextView dcparBtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (dcparBtnCancelar == null) {
        break missingId;
      }

      id = R.id.dcpar_btn_salvar;
      TextView dcparBtnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (dcparBtnSalvar == null) {
        break missingId;
      }

      id = R.id.dcpar_edt_parcelas;
      EditText dcparEdtParcelas = ViewBindings.findChildViewById(rootView, id);
      if (dcparEdtParcelas == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a LinearLayout; otherwise a
      // ClassCastException is thrown here.
      return new DialogConfigParcelamentoBinding((LinearLayout) rootView, dcparBtnCancelar,
          dcparBtnSalvar, dcparEdtParcelas);
    }
    // The message carries the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
