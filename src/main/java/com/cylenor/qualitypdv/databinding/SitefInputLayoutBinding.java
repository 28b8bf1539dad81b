/*
 * Binds R.layout.sitef_input_layout, which holds two Buttons, an EditText and a title TextView, by
 * inflating it straight into a caller's container. There is only the attached inflate: the layout
 * is always added to parent, and bind then runs on parent, so the binding's root is the container
 * rather than a view made by the inflation. bind throws a NullPointerException naming the first of
 * the four IDs it cannot find.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class SitefInputLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the layout was inflated into, not a
   * fixed layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button sitefInputBtnCancelarId;

  @NonNull
  public final Button sitefInputBtnOkId;

  @NonNull
  public final EditText sitefInputId;

  @NonNull
  public final TextView sitefInputTituloId;

  private SitefInputLayoutBinding(@NonNull View rootView,
      @NonNull Button sitefInputBtnCancelarId, @NonNull Button sitefInputBtnOkId,
      @NonNull EditText sitefInputId, @NonNull TextView sitefInputTituloId) {
    this.rootView = rootView;
    this.sitefInputBtnCancelarId = sitefInputBtnCancelarId;
    this.sitefInputBtnOkId = sitefInputBtnOkId;
    this.sitefInputId = sitefInputId;
    this.sitefInputTituloId = sitefInputTituloId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SitefInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here before the inflater is
    // reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. bind then searches
    // under parent, which now includes the newly added views.
    inflater.inflate(R.layout.sitef_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SitefInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the earliest
      // one in this sequence.
      id = R.id.sitef_input_btn_cancelar_id;
      Button sitefInputBtnCancelarId = ViewBindings.findChildViewById(rootView, id);
      if (sitefInputBtnCancelarId == null) {
        break missingId;
      }

      id = R.id.sitef_input_btn_ok_id;
      Button sitefInputBtnOkId = ViewBindings.findChildViewById(rootView, id);
      if (sitefInputBtnOkId == null) {
        break missingId;
      }

      id = R.id.sitef_input_id;
      EditText sitefInputId = ViewBindings.findChildViewById(rootView, id);
      if (sitefInputId == null) {
        break missingId;
      }

      id = R.id.sitef_input_titulo_id;
      TextView sitefInputTituloId = ViewBindings.findChildViewById(rootView, id);
      if (sitefInputTituloId == null) {
        break missingId;
      }

      // No cast: rootView is stored as given, so any View type is accepted as the root.
      return new SitefInputLayoutBinding(rootView, sitefInputBtnCancelarId, sitefInputBtnOkId,
          sitefInputId, sitefInputTituloId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
