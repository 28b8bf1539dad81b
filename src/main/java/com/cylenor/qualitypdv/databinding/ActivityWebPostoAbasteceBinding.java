/*
 * Binds the activity_web_posto_abastece layout: an inflate overload inflates it, bind resolves
 * five child views by ID in a fixed order, and the private constructor stores them with the
 * ConstraintLayout root in final fields. Callers reach the views through the public fields and the
 * whole tree through getRoot. A missing ID stops bind with a NullPointerException naming that ID,
 * so no binding with a null field can exist.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityWebPostoAbasteceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBtns;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnVerificar;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final TextView txtValorCashback;

  private ActivityWebPostoAbasteceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBtns, @NonNull Button btnCancelar,
      @NonNull Button btnVerificar, @NonNull ImageView imgQrCode,
      @NonNull TextView txtValorCashback) {
    this.rootView = rootView;
    this.bottomBtns = bottomBtns;
    this.btnCancelar = btnCancelar;
    this.btnVerificar = btnVerificar;
    this.imgQrCode = imgQrCode;
    this.txtValorCashback = txtValorCashback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPostoAbasteceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree detached, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPostoAbasteceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, so adding to the parent happens at most once, in the step
    // below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_web_posto_abastece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPostoAbasteceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is exited on the first null lookup, which skips the constructor. id then
    // still holds that view's resource ID, for example R.id.img_qrCode when the QR image is
    // absent, and the code after the block turns it into its full resource name.
    missingId: {
      id = R.id.bottom_btns;
      LinearLayout bottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }

      id = R.id.btn_cancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_verificar;
      Button btnVerificar = ViewBindings.findChildViewById(rootView, id);
      if (btnVerificar == null) {
        break missingId;
      }

      id = R.id.img_qrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.txt_valor_cashback;
      TextView txtValorCashback = ViewBindings.findChildViewById(rootView, id);
      if (txtValorCashback == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root class makes
      // this line throw ClassCastException, even after all five lookups have passed.
      return new ActivityWebPostoAbasteceBinding((ConstraintLayout) rootView, bottomBtns,
          btnCancelar, btnVerificar, imgQrCode, txtValorCashback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
