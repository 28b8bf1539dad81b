/*
 * Binds card_abastecimento, whose root is a SwipeRevealLayout containing eighteen child views
 * looked up by ID: nine TextViews, six ImageViews, one ImageButton, one FrameLayout and one
 * LinearLayout. inflate produces the tree and passes it to bind. bind resolves the children in
 * field order, then reuses the root itself as swipeLayout and constructs an instance holding
 * twenty references. A missing child ID aborts bind with a NullPointerException naming it, so
 * callers can use every field without null checks.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.cylenor.qualitypdv.R;

public final class CardAbastecimentoBinding implements ViewBinding {
  /**
   * Same object as swipeLayout, because bind passes the root into both constructor slots.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView abstCartaoPrecoIcon;

  @NonNull
  public final ImageView cabasImgBico;

  @NonNull
  public final ImageView cabasImgHorario;

  @NonNull
  public final ImageView cabasImgVolume;

  @NonNull
  public final TextView cabasLblBico;

  @NonNull
  public final TextView cabasLblHorario;

  @NonNull
  public final TextView cabasLblValor;

  @NonNull
  public final TextView cabasLblVolume;

  @NonNull
  public final TextView cabasTxtBico;

  @NonNull
  public final TextView cabasTxtHorario;

  @NonNull
  public final TextView cabasTxtValor;

  @NonNull
  public final TextView cabasTxtVolume;

  @NonNull
  public final ImageView cartaoAtalho;

  @NonNull
  public final ImageButton descontoBtn;

  @NonNull
  public final ImageView dinheiroAtalho;

  @NonNull
  public final FrameLayout frameSwipe;

  @NonNull
  public final TextView nomeFrentistaAbstTextview;

  @NonNull
  public final LinearLayout swipeAbastecimento;

  /**
   * Not found by ID lookup. bind fills it with the root view, so this field and getRoot() always
   * refer to the same SwipeRevealLayout.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Parameter order must match the argument order in bind exactly. Many neighbours share a type
   * (nine TextViews, six ImageViews), so a swap would still compile and quietly bind the wrong
   * view to a field.
   */
  private CardAbastecimentoBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ImageView abstCartaoPrecoIcon, @NonNull ImageView cabasImgBico,
      @NonNull ImageView cabasImgHorario, @NonNull ImageView cabasImgVolume,
      @NonNull TextView cabasLblBico, @NonNull TextView cabasLblHorario,
      @NonNull TextView cabasLblValor, @NonNull TextView cabasLblVolume,
      @NonNull TextView cabasTxtBico, @NonNull TextView cabasTxtHorario,
      @NonNull TextView cabasTxtValor, @NonNull TextView cabasTxtVolume,
      @NonNull ImageView cartaoAtalho, @NonNull ImageButton descontoBtn,
      @NonNull ImageView dinheiroAtalho, @NonNull FrameLayout frameSwipe,
      @NonNull TextView nomeFrentistaAbstTextview, @NonNull LinearLayout swipeAbastecimento,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.abstCartaoPrecoIcon = abstCartaoPrecoIcon;
    this.cabasImgBico = cabasImgBico;
    this.cabasImgHorario = cabasImgHorario;
    this.cabasImgVolume = cabasImgVolume;
    this.cabasLblBico = cabasLblBico;
    this.cabasLblHorario = cabasLblHorario;
    this.cabasLblValor = cabasLblValor;
    this.cabasLblVolume = cabasLblVolume;
    this.cabasTxtBico = cabasTxtBico;
    this.cabasTxtHorario = cabasTxtHorario;
    this.cabasTxtValor = cabasTxtValor;
    this.cabasTxtVolume = cabasTxtVolume;
    this.cartaoAtalho = cartaoAtalho;
    this.descontoBtn = descontoBtn;
    this.dinheiroAtalho = dinheiroAtalho;
    this.frameSwipe = frameSwipe;
    this.nomeFrentistaAbstTextview = nomeFrentistaAbstTextview;
    this.swipeAbastecimento = swipeAbastecimento;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAbastecimentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAbastecimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root is built with the parent's layout params, but it is
    // attached only by the following addView. That call requires a parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.card_abastecimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAbastecimentoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order and exit at the first null. If cabas_txt_valor is absent, the ten
    // views before it are resolved, the seven after it are never searched, and the exception
    // reports cabas_txt_valor.
    missingId: {
      id = R.id.abst_cartao_preco_icon;
      ImageView abstCartaoPrecoIcon = ViewBindings.findChildViewById(rootView, id);
      if (abstCartaoPrecoIcon == null) {
        break missingId;
      }

      id = R.id.cabas_img_bico;
      ImageView cabasImgBico = ViewBindings.findChildViewById(rootView, id);
      if (cabasImgBico == null) {
        break missingId;
      }

      id = R.id.cabas_img_horario;
      ImageView cabasImgHorario = ViewBindings.findChildViewById(rootView, id);
      if (cabasImgHorario == null) {
        break missingId;
      }

      id = R.id.cabas_img_volume;
      ImageView cabasImgVolume = ViewBindings.findChildViewById(rootView, id);
      if (cabasImgVolume == null) {
        break missingId;
      }

      id = R.id.cabas_lbl_bico;
      TextView cabasLblBico = ViewBindings.findChildViewById(rootView, id);
      if (cabasLblBico == null) {
        break missingId;
      }

      id = R.id.cabas_lbl_horario;
      TextView cabasLblHorario = ViewBindings.findChildViewById(rootView, id);
      if (cabasLblHorario == null) {
        break missingId;
      }

      id = R.id.cabas_lbl_valor;
      TextView cabasLblValor = ViewBindings.findChildViewById(rootView, id);
      if (cabasLblValor == null) {
        break missingId;
      }

      id = R.id.cabas_lbl_volume;
      TextView cabasLblVolume = ViewBindings.findChildViewById(rootView, id);
      if (cabasLblVolume == null) {
        break missingId;
      }

      id = R.id.cabas_txt_bico;
      TextView cabasTxtBico = ViewBindings.findChildViewById(rootView, id);
      if (cabasTxtBico == null) {
        break missingId;
      }

      id = R.id.cabas_txt_horario;
      TextView cabasTxtHorario = ViewBindings.findChildViewById(rootView, id);
      if (cabasTxtHorario == null) {
        break missingId;
      }

      id = R.id.cabas_txt_valor;
      TextView cabasTxtValor = ViewBindings.findChildViewById(rootView, id);
      if (cabasTxtValor == null) {
        break missingId;
      }

      id = R.id.cabas_txt_volume;
      TextView cabasTxtVolume = ViewBindings.findChildViewById(rootView, id);
      if (cabasTxtVolume == null) {
        break missingId;
      }

      id = R.id.cartao_atalho;
      ImageView cartaoAtalho = ViewBindings.findChildViewById(rootView, id);
      if (cartaoAtalho == null) {
        break missingId;
      }

      // desconto_btn is the only lookup typed ImageButton. The generic result is cast to the
      // declared variable type, so a view of another class under this ID fails with
      // ClassCastException rather than the missing-ID message.
      id = R.id.desconto_btn;
      ImageButton descontoBtn = ViewBindings.findChildViewById(rootView, id);
      if (descontoBtn == null) {
        break missingId;
      }

      id = R.id.dinheiro_atalho;
      ImageView dinheiroAtalho = ViewBindings.findChildViewById(rootView, id);
      if (dinheiroAtalho == null) {
        break missingId;
      }

      id = R.id.frame_swipe;
      FrameLayout frameSwipe = ViewBindings.findChildViewById(rootView, id);
      if (frameSwipe == null) {
        break missingId;
      }

      id = R.id.nome_frentista_abst_textview;
      TextView nomeFrentistaAbstTextview = ViewBindings.findChildViewById(rootView, id);
      if (nomeFrentistaAbstTextview == null) {
        break missingId;
      }

      id = R.id.swipe_abastecimento;
      LinearLayout swipeAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (swipeAbastecimento == null) {
        break missingId;
      }

      // swipeLayout is not searched for, because findChildViewById looks only below rootView. The
      // root itself is cast and used instead, and this throws ClassCastException if the layout's
      // root is not a SwipeRevealLayout.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new CardAbastecimentoBinding((SwipeRevealLayout) rootView, abstCartaoPrecoIcon,
          cabasImgBico, cabasImgHorario, cabasImgVolume, cabasLblBico, cabasLblHorario,
          cabasLblValor, cabasLblVolume, cabasTxtBico, cabasTxtHorario, cabasTxtValor,
          cabasTxtVolume, cartaoAtalho, descontoBtn, dinheiroAtalho, frameSwipe,
          nomeFrentistaAbstTextview, swipeAbastecimento, swipeLayout);
    }
    // Reached only through a break. id holds the failed lookup's resource ID, resolved here to a
    // package-qualified name such as one ending in id/frame_swipe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
