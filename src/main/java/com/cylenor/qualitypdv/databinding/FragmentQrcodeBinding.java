/*
 * Holds typed references to the views of the fragment_qrcode layout: the QR image, a RecyclerView,
 * text views, two buttons in a bottom bar and the containers around them. Callers inflate through
 * either inflate overload or pass an existing root to bind. bind checks nine child ids in order
 * and throws with the name of the first one missing. The fragmentQrcode field is the root view
 * itself, so it and getRoot return the same ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBtns;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnVerificar;

  @NonNull
  public final TextView codigoAuxiliar;

  @NonNull
  public final TextView contagemRegressivaQrCode;

  /**
   * Alias of rootView, set in bind by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout fragmentQrcode;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final RecyclerView listaAdministradoras;

  @NonNull
  public final ConstraintLayout qrCenterContainer;

  @NonNull
  public final TextView validandoPagamentoIpiranga;

  private FragmentQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBtns, @NonNull Button btnCancelar, @NonNull Button btnVerificar,
      @NonNull TextView codigoAuxiliar, @NonNull TextView contagemRegressivaQrCode,
      @NonNull ConstraintLayout fragmentQrcode, @NonNull ImageView imgQrCode,
      @NonNull RecyclerView listaAdministradoras, @NonNull ConstraintLayout qrCenterContainer,
      @NonNull TextView validandoPagamentoIpiranga) {
    this.rootView = rootView;
    this.bottomBtns = bottomBtns;
    this.btnCancelar = btnCancelar;
    this.btnVerificar = btnVerificar;
    this.codigoAuxiliar = codigoAuxiliar;
    this.contagemRegressivaQrCode = contagemRegressivaQrCode;
    this.fragmentQrcode = fragmentQrcode;
    this.imgQrCode = imgQrCode;
    this.listaAdministradoras = listaAdministradoras;
    this.qrCenterContainer = qrCenterContainer;
    this.validandoPagamentoIpiranga = validandoPagamentoIpiranga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the root's layout params, and passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned just before its lookup, so after a break it names the view that was not
    // found.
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

      id = R.id.codigoAuxiliar;
      TextView codigoAuxiliar = ViewBindings.findChildViewById(rootView, id);
      if (codigoAuxiliar == null) {
        break missingId;
      }

      id = R.id.contagemRegressivaQrCode;
      TextView contagemRegressivaQrCode = ViewBindings.findChildViewById(rootView, id);
      if (contagemRegressivaQrCode == null) {
        break missingId;
      }

      // Not a lookup: the root is taken as this field directly, so there is no null check and id
      // is left unchanged. A root of another type throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout fragmentQrcode = (ConstraintLayout) rootView;

      id = R.id.img_qrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.listaAdministradoras;
      RecyclerView listaAdministradoras = ViewBindings.findChildViewById(rootView, id);
      if (listaAdministradoras == null) {
        break missingId;
      }

      id = R.id.qrCenterContainer;
      ConstraintLayout qrCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCenterContainer == null) {
        break missingId;
      }

      id = R.id.validandoPagamentoIpiranga;
      TextView validandoPagamentoIpiranga = ViewBindings.findChildViewById(rootView, id);
      if (validandoPagamentoIpiranga == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the same root object is passed both as
      // rootView and as fragmentQrcode.
      return new FragmentQrcodeBinding((ConstraintLayout) rootView, bottomBtns, btnCancelar,
          btnVerificar, codigoAuxiliar, contagemRegressivaQrCode, fragmentQrcode, imgQrCode,
          listaAdministradoras, qrCenterContainer, validandoPagamentoIpiranga);
    }
    // For example, if bottomBtns and both buttons are found but codigoAuxiliar is not, id still
    // equals R.id.codigoAuxiliar here and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
