/*
 * Holds typed references to the views of the activity_config layout so callers reach them without
 * repeated findViewById lookups. Both inflate overloads create the view tree and hand its root to
 * bind. bind looks up ten required child views by id and throws a NullPointerException naming the
 * first one that is absent. Callers may also call bind directly on a tree they inflated
 * themselves. All references are fixed at construction, so one instance describes exactly one
 * inflated tree.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityConfigBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its ConstraintLayout type comes from the cast in bind, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The private constructor assigns each public field once, using a view that bind has already
   * checked for null, so the NonNull marks hold for every instance.
   */
  @NonNull
  public final LinearLayout carregarConfigPista;

  @NonNull
  public final LinearLayout confInnerLayoutLiberarPdv;

  @NonNull
  public final LinearLayout confLlAtualizar;

  @NonNull
  public final LinearLayout confLlIpKotlin;

  @NonNull
  public final LinearLayout confLlLimparConfiguracoes;

  @NonNull
  public final LinearLayout confLlPdv;

  @NonNull
  public final LinearLayout confLlPoliticaPrivacidade;

  @NonNull
  public final LinearLayout confLlSobre;

  @NonNull
  public final LinearLayout confOuterLayoutLiberarPdv;

  @NonNull
  public final TextView txtLiberarPdv;

  private ActivityConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout carregarConfigPista, @NonNull LinearLayout confInnerLayoutLiberarPdv,
      @NonNull LinearLayout confLlAtualizar, @NonNull LinearLayout confLlIpKotlin,
      @NonNull LinearLayout confLlLimparConfiguracoes, @NonNull LinearLayout confLlPdv,
      @NonNull LinearLayout confLlPoliticaPrivacidade, @NonNull LinearLayout confLlSobre,
      @NonNull LinearLayout confOuterLayoutLiberarPdv, @NonNull TextView txtLiberarPdv) {
    this.rootView = rootView;
    this.carregarConfigPista = carregarConfigPista;
    this.confInnerLayoutLiberarPdv = confInnerLayoutLiberarPdv;
    this.confLlAtualizar = confLlAtualizar;
    this.confLlIpKotlin = confLlIpKotlin;
    this.confLlLimparConfiguracoes = confLlLimparConfiguracoes;
    this.confLlPdv = confLlPdv;
    this.confLlPoliticaPrivacidade = confLlPoliticaPrivacidade;
    this.confLlSobre = confLlSobre;
    this.confOuterLayoutLiberarPdv = confOuterLayoutLiberarPdv;
    this.txtLiberarPdv = txtLiberarPdv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is created without parent layout params and left
    // detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: with true it would return the parent instead of the
    // layout root, and bind would then search the wrong tree. The parent still supplies layout
    // params, and addView does the attaching. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order. If conf_ll_pdv and conf_ll_sobre were both absent, the first
      // five lookups would pass, the break would happen at conf_ll_pdv, and only that name would
      // reach the message.
      id = R.id.carregar_config_pista;
      LinearLayout carregarConfigPista = ViewBindings.findChildViewById(rootView, id);
      if (carregarConfigPista == null) {
        break missingId;
      }

      id = R.id.confInnerLayoutLiberarPdv;
      LinearLayout confInnerLayoutLiberarPdv = ViewBindings.findChildViewById(rootView, id);
      if (confInnerLayoutLiberarPdv == null) {
        break missingId;
      }

      id = R.id.confLlAtualizar;
      LinearLayout confLlAtualizar = ViewBindings.findChildViewById(rootView, id);
      if (confLlAtualizar == null) {
        break missingId;
      }

      id = R.id.conf_ll_ip_kotlin;
      LinearLayout confLlIpKotlin = ViewBindings.findChildViewById(rootView, id);
      if (confLlIpKotlin == null) {
        break missingId;
      }

      id = R.id.conf_ll_limpar_configuracoes;
      LinearLayout confLlLimparConfiguracoes = ViewBindings.findChildViewById(rootView, id);
      if (confLlLimparConfiguracoes == null) {
        break missingId;
      }

      id = R.id.conf_ll_pdv;
      LinearLayout confLlPdv = ViewBindings.findChildViewById(rootView, id);
      if (confLlPdv == null) {
        break missingId;
      }

      id = R.id.conf_ll_politica_privacidade;
      LinearLayout confLlPoliticaPrivacidade = ViewBindings.findChildViewById(rootView, id);
      if (confLlPoliticaPrivacidade == null) {
        break missingId;
      }

      id = R.id.conf_ll_sobre;
      LinearLayout confLlSobre = ViewBindings.findChildViewById(rootView, id);
      if (confLlSobre == null) {
        break missingId;
      }

      id = R.id.confOuterLayoutLiberarPdv;
      LinearLayout confOuterLayoutLiberarPdv = ViewBindings.findChildViewById(rootView, id);
      if (confOuterLayoutLiberarPdv == null) {
        break missingId;
      }

      id = R.id.txtLiberarPdv;
      TextView txtLiberarPdv = ViewBindings.findChildViewById(rootView, id);
      if (txtLiberarPdv == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new ActivityConfigBinding((ConstraintLayout) rootView, carregarConfigPista,
          confInnerLayoutLiberarPdv, confLlAtualizar, confLlIpKotlin, confLlLimparConfiguracoes,
          confLlPdv, confLlPoliticaPrivacidade, confLlSobre, confOuterLayoutLiberarPdv,
          txtLiberarPdv);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
