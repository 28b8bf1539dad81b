/*
 * Connects the dialog_comprovante_imprimir layout to its two CheckBoxes. inflate builds the tree
 * from the layout, and bind finds both boxes by id under the root. The result is an immutable
 * holder whose public fields point into that one tree. The caller reads and changes the boxes'
 * checked state through these fields.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class DialogComprovanteImprimirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox comCbxComprovanteFinanceiro;

  @NonNull
  public final CheckBox comCbxComprovanteFiscal;

  private DialogComprovanteImprimirBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox comCbxComprovanteFinanceiro, @NonNull CheckBox comCbxComprovanteFiscal) {
    this.rootView = rootView;
    this.comCbxComprovanteFinanceiro = comCbxComprovanteFinanceiro;
    this.comCbxComprovanteFiscal = comCbxComprovanteFiscal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComprovanteImprimirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComprovanteImprimirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here. Attaching happens in the next
    // step, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_comprovante_imprimir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComprovanteImprimirBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in declaration order, financeiro first. When both boxes are absent, id still
    // holds com_cbx_comprovante_financeiro and that name is reported.
    missingId: {
      id = R.id.com_cbx_comprovante_financeiro;
      CheckBox comCbxComprovanteFinanceiro = ViewBindings.findChildViewById(rootView, id);
      if (comCbxComprovanteFinanceiro == null) {
        break missingId;
      }

      id = R.id.com_cbx_comprovante_fiscal;
      CheckBox comCbxComprovanteFiscal = ViewBindings.findChildViewById(rootView, id);
      if (comCbxComprovanteFiscal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this holder fits only a layout whose top element has
      // that type.
      return new DialogComprovanteImprimirBinding((LinearLayout) rootView,
          comCbxComprovanteFinanceiro, comCbxComprovanteFiscal);
    }
    // This point is reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
