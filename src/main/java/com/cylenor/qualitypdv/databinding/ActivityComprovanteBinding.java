/*
 * Gives typed access to the ten views of the activity_comprovante layout, whose root is a
 * RelativeLayout. Both inflate overloads delegate to bind, which searches each child by id in a
 * fixed order. bind throws on the first absent child, naming its resource. An instance therefore
 * only exists when all ten views were found, and its fields never change afterwards.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * Immutable holder; the private constructor is the only place the fields are set, and only bind
 * calls it.
 */
public final class ActivityComprovanteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first field searched by bind, so it is the one named when a layout lacks every required
   * view.
   */
  @NonNull
  public final Button comBtnFinalizar;

  @NonNull
  public final Button comBtnImprimir;

  @NonNull
  public final Button comBtnImprimirPromissoria;

  /**
   * Typed as ConstraintLayout, so bind relies on com_ll_acoes being declared with that type in the
   * layout.
   */
  @NonNull
  public final ConstraintLayout comLlAcoes;

  @NonNull
  public final TextView comTxtCupom;

  @NonNull
  public final LinearLayout comprovantesButtonHolder;

  @NonNull
  public final FrameLayout fragmentAssinaturaContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final TextView progressTextId;

  private ActivityComprovanteBinding(@NonNull RelativeLayout rootView,
      @NonNull Button comBtnFinalizar, @NonNull Button comBtnImprimir,
      @NonNull Button comBtnImprimirPromissoria, @NonNull ConstraintLayout comLlAcoes,
      @NonNull TextView comTxtCupom, @NonNull LinearLayout comprovantesButtonHolder,
      @NonNull FrameLayout fragmentAssinaturaContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar progressBarId, @NonNull TextView progressTextId) {
    this.rootView = rootView;
    this.comBtnFinalizar = comBtnFinalizar;
    this.comBtnImprimir = comBtnImprimir;
    this.comBtnImprimirPromissoria = comBtnImprimirPromissoria;
    this.comLlAcoes = comLlAcoes;
    this.comTxtCupom = comTxtCupom;
    this.comprovantesButtonHolder = comprovantesButtonHolder;
    this.fragmentAssinaturaContainer = fragmentAssinaturaContainer;
    this.fragmentContainer = fragmentContainer;
    this.progressBarId = progressBarId;
    this.progressTextId = progressTextId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComprovanteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComprovanteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind works on its root, not on the parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_comprovante, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComprovanteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup exits the block with id still set to the id just tried, so the error path
    // after the block needs no other state.
    missingId: {
      id = R.id.com_btn_finalizar;
      Button comBtnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (comBtnFinalizar == null) {
        break missingId;
      }

      id = R.id.com_btn_imprimir;
      Button comBtnImprimir = ViewBindings.findChildViewById(rootView, id);
      if (comBtnImprimir == null) {
        break missingId;
      }

      id = R.id.com_btn_imprimir_promissoria;
      Button comBtnImprimirPromissoria = ViewBindings.findChildViewById(rootView, id);
      if (comBtnImprimirPromissoria == null) {
        break missingId;
      }

      id = R.id.com_ll_acoes;
      ConstraintLayout comLlAcoes = ViewBindings.findChildViewById(rootView, id);
      if (comLlAcoes == null) {
        break missingId;
      }

      id = R.id.com_txt_cupom;
      TextView comTxtCupom = ViewBindings.findChildViewById(rootView, id);
      if (comTxtCupom == null) {
        break missingId;
      }

      id = R.id.comprovantes_button_holder;
      LinearLayout comprovantesButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (comprovantesButtonHolder == null) {
        break missingId;
      }

      id = R.id.fragment_assinatura_container;
      FrameLayout fragmentAssinaturaContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAssinaturaContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Declared as ProgressBar, so the layout element under progress_bar_id has to be a
      // ProgressBar or one of its subclasses.
      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      id = R.id.progress_text_id;
      TextView progressTextId = ViewBindings.findChildViewById(rootView, id);
      if (progressTextId == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot; this cast runs only after all ten
      // lookups have passed, so a wrong root type surfaces as ClassCastException, not the
      // missing-view error.
      return new ActivityComprovanteBinding((RelativeLayout) rootView, comBtnFinalizar,
          comBtnImprimir, comBtnImprimirPromissoria, comLlAcoes, comTxtCupom,
          comprovantesButtonHolder, fragmentAssinaturaContainer, fragmentContainer, progressBarId,
          progressTextId);
    }
    // For example, if only progress_text_id is missing, nine lookups pass, the last one breaks,
    // and the message ends with com.cylenor.qualitypdv:id/progress_text_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
