/*
 * Holds typed references to the views of the fragment_preset layout: five buttons, three
 * LinearLayouts, a TextView, an EditText and two included layouts. The inflate overloads inflate
 * the layout and then call bind. bind checks each required id in order and throws, naming the
 * first one missing. Included layouts are kept as their own ViewEspacamentoBinding objects, so
 * their inner views are reached through those nested bindings rather than through fields here.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentPresetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCem;

  @NonNull
  public final Button btnCinquenta;

  @NonNull
  public final Button btnConfirmar;

  @NonNull
  public final Button btnDez;

  @NonNull
  public final Button btnVinte;

  /**
   * Holds the nested binding built from the view at cdc_view_espacamento, not the raw View.
   */
  @NonNull
  public final ViewEspacamentoBinding cdcViewEspacamento;

  @NonNull
  public final ViewEspacamentoBinding cdcViewEspacamentoBottom;

  @NonNull
  public final LinearLayout linLayBody;

  @NonNull
  public final LinearLayout linLayCabecalho;

  @NonNull
  public final LinearLayout linLayRodape;

  @NonNull
  public final TextView nomeProduto;

  @NonNull
  public final EditText txtValorHaPagar;

  /**
   * Receives views already checked by bind, with the two included layouts passed in already
   * wrapped.
   */
  private FragmentPresetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCem,
      @NonNull Button btnCinquenta, @NonNull Button btnConfirmar, @NonNull Button btnDez,
      @NonNull Button btnVinte, @NonNull ViewEspacamentoBinding cdcViewEspacamento,
      @NonNull ViewEspacamentoBinding cdcViewEspacamentoBottom, @NonNull LinearLayout linLayBody,
      @NonNull LinearLayout linLayCabecalho, @NonNull LinearLayout linLayRodape,
      @NonNull TextView nomeProduto, @NonNull EditText txtValorHaPagar) {
    this.rootView = rootView;
    this.btnCem = btnCem;
    this.btnCinquenta = btnCinquenta;
    this.btnConfirmar = btnConfirmar;
    this.btnDez = btnDez;
    this.btnVinte = btnVinte;
    this.cdcViewEspacamento = cdcViewEspacamento;
    this.cdcViewEspacamentoBottom = cdcViewEspacamentoBottom;
    this.linLayBody = linLayBody;
    this.linLayCabecalho = linLayCabecalho;
    this.linLayRodape = linLayRodape;
    this.nomeProduto = nomeProduto;
    this.txtValorHaPagar = txtValorHaPagar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only supplies layout params, and attaching happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so a break leaves it holding the id of the first view that
    // was not found; the throw after this block reads it.
    missingId: {
      id = R.id.btnCem;
      Button btnCem = ViewBindings.findChildViewById(rootView, id);
      if (btnCem == null) {
        break missingId;
      }

      id = R.id.btnCinquenta;
      Button btnCinquenta = ViewBindings.findChildViewById(rootView, id);
      if (btnCinquenta == null) {
        break missingId;
      }

      id = R.id.btnConfirmar;
      Button btnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmar == null) {
        break missingId;
      }

      id = R.id.btnDez;
      Button btnDez = ViewBindings.findChildViewById(rootView, id);
      if (btnDez == null) {
        break missingId;
      }

      id = R.id.btnVinte;
      Button btnVinte = ViewBindings.findChildViewById(rootView, id);
      if (btnVinte == null) {
        break missingId;
      }

      id = R.id.cdc_view_espacamento;
      // The included layout is looked up as a plain View by its root id, then handed to
      // ViewEspacamentoBinding.bind, which runs before any of the remaining lookups.
      View cdcViewEspacamento = ViewBindings.findChildViewById(rootView, id);
      if (cdcViewEspacamento == null) {
        break missingId;
      }
      ViewEspacamentoBinding binding_cdcViewEspacamento = ViewEspacamentoBinding.bind(cdcViewEspacamento);

      id = R.id.cdc_view_espacamento_bottom;
      View cdcViewEspacamentoBottom = ViewBindings.findChildViewById(rootView, id);
      if (cdcViewEspacamentoBottom == null) {
        break missingId;
      }
      // Same pattern for the bottom include; if the top one was missing, this step is never
      // reached and the exception names cdc_view_espacamento instead.
      ViewEspacamentoBinding binding_cdcViewEspacamentoBottom = ViewEspacamentoBinding.bind(cdcViewEspacamentoBottom);

      id = R.id.linLayBody;
      LinearLayout linLayBody = ViewBindings.findChildViewById(rootView, id);
      if (linLayBody == null) {
        break missingId;
      }

      id = R.id.linLayCabecalho;
      LinearLayout linLayCabecalho = ViewBindings.findChildViewById(rootView, id);
      if (linLayCabecalho == null) {
        break missingId;
      }

      id = R.id.linLayRodape;
      LinearLayout linLayRodape = ViewBindings.findChildViewById(rootView, id);
      if (linLayRodape == null) {
        break missingId;
      }

      id = R.id.nomeProduto;
      TextView nomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (nomeProduto == null) {
        break missingId;
      }

      id = R.id.txtValorHaPagar;
      EditText txtValorHaPagar = ViewBindings.findChildViewById(rootView, id);
      if (txtValorHaPagar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast to ConstraintLayout, so a
      // layout with another root type fails here with ClassCastException.
      return new FragmentPresetBinding((ConstraintLayout) rootView, btnCem, btnCinquenta,
          btnConfirmar, btnDez, btnVinte, binding_cdcViewEspacamento, binding_cdcViewEspacamentoBottom,
          linLayBody, linLayCabecalho, linLayRodape, nomeProduto, txtValorHaPagar);
    }
    // Resolves the id left by the failed step to its resource name for the message; for example, a
    // missing txtValorHaPagar, the last lookup, is reported only after all eleven earlier lookups
    // have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
