/*
 * Holds typed references to the views of the activity_resgate_posto_aki layout, whose root is a
 * ConstraintLayout: two buttons, a card, a text input layout, an icon, an edit text and a frame
 * layout. Both inflate methods end in bind, and callers may also pass an already inflated root
 * straight to bind. bind looks up every child by id and builds the object only once all seven are
 * found, so each public field is set once and is never null. A missing view ends in a
 * NullPointerException that names its resource.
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

public final class ActivityResgatePostoAkiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelarPostoBtn;

  @NonNull
  public final CardView cardPontuarPostoAki;

  @NonNull
  public final Button confirmarPostoAkiBtn;

  @NonNull
  public final TextInputLayout postoakiCodValidacao;

  @NonNull
  public final ImageView postoakiIcon;

  @NonNull
  public final EditText postoakiInput;

  @NonNull
  public final FrameLayout resgatarPostoakiProgessBar;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a view.
   */
  private ActivityResgatePostoAkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelarPostoBtn, @NonNull CardView cardPontuarPostoAki,
      @NonNull Button confirmarPostoAkiBtn, @NonNull TextInputLayout postoakiCodValidacao,
      @NonNull ImageView postoakiIcon, @NonNull EditText postoakiInput,
      @NonNull FrameLayout resgatarPostoakiProgessBar) {
    this.rootView = rootView;
    this.cancelarPostoBtn = cancelarPostoBtn;
    this.cardPontuarPostoAki = cardPontuarPostoAki;
    this.confirmarPostoAkiBtn = confirmarPostoAkiBtn;
    this.postoakiCodValidacao = postoakiCodValidacao;
    this.postoakiIcon = postoakiIcon;
    this.postoakiInput = postoakiInput;
    this.resgatarPostoakiProgessBar = resgatarPostoakiProgessBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResgatePostoAkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResgatePostoAkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by hand below, so the returned view is the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_resgate_posto_aki, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResgatePostoAkiBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the first null result breaks out of this labeled block with
    // id naming that view. For example, if postoakiIcon is absent, the first four lookups succeed,
    // id stays at R.id.postoakiIcon, and the last two lookups never run.
    missingId: {
      id = R.id.cancelarPostoBtn;
      Button cancelarPostoBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelarPostoBtn == null) {
        break missingId;
      }

      id = R.id.cardPontuarPostoAki;
      CardView cardPontuarPostoAki = ViewBindings.findChildViewById(rootView, id);
      if (cardPontuarPostoAki == null) {
        break missingId;
      }

      id = R.id.confirmarPostoAkiBtn;
      Button confirmarPostoAkiBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmarPostoAkiBtn == null) {
        break missingId;
      }

      id = R.id.postoakiCodValidacao;
      TextInputLayout postoakiCodValidacao = ViewBindings.findChildViewById(rootView, id);
      if (postoakiCodValidacao == null) {
        break missingId;
      }

      id = R.id.postoakiIcon;
      ImageView postoakiIcon = ViewBindings.findChildViewById(rootView, id);
      if (postoakiIcon == null) {
        break missingId;
      }

      id = R.id.postoakiInput;
      EditText postoakiInput = ViewBindings.findChildViewById(rootView, id);
      if (postoakiInput == null) {
        break missingId;
      }

      id = R.id.resgatarPostoakiProgessBar;
      FrameLayout resgatarPostoakiProgessBar = ViewBindings.findChildViewById(rootView, id);
      if (resgatarPostoakiProgessBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The layout root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new ActivityResgatePostoAkiBinding((ConstraintLayout) rootView, cancelarPostoBtn,
          cardPontuarPostoAki, confirmarPostoAkiBtn, postoakiCodValidacao, postoakiIcon,
          postoakiInput, resgatarPostoakiProgessBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
