/*
 * Gives typed access to the seven child views of the activity_promo_flex layout. Both inflate
 * overloads end in bind. bind looks up every child under the root, throws if any is missing, and
 * only then calls the private constructor. After that the instance just holds the root and the
 * seven references, and getRoot hands back the root.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;

public final class ActivityPromoFlexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is non-null by construction: the private constructor
   * is reached only from bind, after each lookup has returned a view.
   */
  @NonNull
  public final Button cancelarPromoflexBtn;

  @NonNull
  public final CardView cardPontuarPromoflex;

  @NonNull
  public final Button confirmarPromoflexBtn;

  @NonNull
  public final FrameLayout pontuarPromoflexProgessBar;

  @NonNull
  public final TextInputLayout promoflexCodValidacao;

  @NonNull
  public final ImageView promoflexIcon;

  @NonNull
  public final EditText promoflexInput;

  private ActivityPromoFlexBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelarPromoflexBtn, @NonNull CardView cardPontuarPromoflex,
      @NonNull Button confirmarPromoflexBtn, @NonNull FrameLayout pontuarPromoflexProgessBar,
      @NonNull TextInputLayout promoflexCodValidacao, @NonNull ImageView promoflexIcon,
      @NonNull EditText promoflexInput) {
    this.rootView = rootView;
    this.cancelarPromoflexBtn = cancelarPromoflexBtn;
    this.cardPontuarPromoflex = cardPontuarPromoflex;
    this.confirmarPromoflexBtn = confirmarPromoflexBtn;
    this.pontuarPromoflexProgessBar = pontuarPromoflexProgessBar;
    this.promoflexCodValidacao = promoflexCodValidacao;
    this.promoflexIcon = promoflexIcon;
    this.promoflexInput = promoflexInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand below, so the returned view is the
    // layout root, not the parent. Passing the parent still gives the root layout params suited to
    // it.
    View root = inflater.inflate(R.layout.activity_promo_flex, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoFlexBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and break leaves
    // the block, id names the first missing view in this order. For example, with the cancel
    // button present but cardPontuarPromoflex absent, the message reports cardPontuarPromoflex and
    // no later view is searched.
    missingId: {
      id = R.id.cancelarPromoflexBtn;
      Button cancelarPromoflexBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelarPromoflexBtn == null) {
        break missingId;
      }

      id = R.id.cardPontuarPromoflex;
      CardView cardPontuarPromoflex = ViewBindings.findChildViewById(rootView, id);
      if (cardPontuarPromoflex == null) {
        break missingId;
      }

      id = R.id.confirmarPromoflexBtn;
      Button confirmarPromoflexBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmarPromoflexBtn == null) {
        break missingId;
      }

      id = R.id.pontuarPromoflexProgessBar;
      FrameLayout pontuarPromoflexProgessBar = ViewBindings.findChildViewById(rootView, id);
      if (pontuarPromoflexProgessBar == null) {
        break missingId;
      }

      id = R.id.promoflexCodValidacao;
      TextInputLayout promoflexCodValidacao = ViewBindings.findChildViewById(rootView, id);
      if (promoflexCodValidacao == null) {
        break missingId;
      }

      id = R.id.promoflexIcon;
      ImageView promoflexIcon = ViewBindings.findChildViewById(rootView, id);
      if (promoflexIcon == null) {
        break missingId;
      }

      id = R.id.promoflexInput;
      EditText promoflexInput = ViewBindings.findChildViewById(rootView, id);
      if (promoflexInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // seven children were found.
      return new ActivityPromoFlexBinding((ConstraintLayout) rootView, cancelarPromoflexBtn,
          cardPontuarPromoflex, confirmarPromoflexBtn, pontuarPromoflexProgessBar,
          promoflexCodValidacao, promoflexIcon, promoflexInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
