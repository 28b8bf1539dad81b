/*
 * Gives typed access to the seven views of the activity_pontua_kmv layout: two Buttons, a
 * CardView, a MaskedEditText with its TextInputLayout, an ImageView and a FrameLayout. Either
 * inflate overload inflates the layout, optionally attaches it to a parent, and then calls bind.
 * bind finds each view by id in a fixed order and builds the instance through the private
 * constructor. If any view is missing, bind throws NullPointerException with that view's resource
 * name, so a returned binding always has every field set.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class ActivityPontuaKmvBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are final and non-null once constructed, because the constructor is called
   * only after every lookup in bind succeeds.
   */
  @NonNull
  public final Button cancelarKmvBtn;

  @NonNull
  public final CardView cardPontuarKmv;

  @NonNull
  public final Button confirmarKmvBtn;

  @NonNull
  public final MaskedEditText kmvCpfInput;

  @NonNull
  public final TextInputLayout kmvCpfInputLayout;

  @NonNull
  public final ImageView kmvIcon;

  @NonNull
  public final FrameLayout pontuarKmvProgessBar;

  private ActivityPontuaKmvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelarKmvBtn, @NonNull CardView cardPontuarKmv,
      @NonNull Button confirmarKmvBtn, @NonNull MaskedEditText kmvCpfInput,
      @NonNull TextInputLayout kmvCpfInputLayout, @NonNull ImageView kmvIcon,
      @NonNull FrameLayout pontuarKmvProgessBar) {
    this.rootView = rootView;
    this.cancelarKmvBtn = cancelarKmvBtn;
    this.cardPontuarKmv = cardPontuarKmv;
    this.confirmarKmvBtn = confirmarKmvBtn;
    this.kmvCpfInput = kmvCpfInput;
    this.kmvCpfInputLayout = kmvCpfInputLayout;
    this.kmvIcon = kmvIcon;
    this.pontuarKmvProgessBar = pontuarKmvProgessBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPontuaKmvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPontuaKmvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; attaching is done separately below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pontua_kmv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPontuaKmvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from cancelar_kmv_btn first to pontuar_kmv_progessBar last. If kmv_cpf_input
      // and kmv_icon were both absent, id would hold R.id.kmv_cpf_input at the break, and only
      // that name would appear in the message.
      id = R.id.cancelar_kmv_btn;
      Button cancelarKmvBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelarKmvBtn == null) {
        break missingId;
      }

      id = R.id.card_pontuar_kmv;
      CardView cardPontuarKmv = ViewBindings.findChildViewById(rootView, id);
      if (cardPontuarKmv == null) {
        break missingId;
      }

      id = R.id.confirmar_kmv_btn;
      Button confirmarKmvBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmarKmvBtn == null) {
        break missingId;
      }

      id = R.id.kmv_cpf_input;
      // findChildViewById returns a generic type, so the assignment checks the class here. A
      // widget under this id that is not a MaskedEditText fails with ClassCastException rather
      // than the missing-id error.
      MaskedEditText kmvCpfInput = ViewBindings.findChildViewById(rootView, id);
      if (kmvCpfInput == null) {
        break missingId;
      }

      id = R.id.kmv_cpf_input_layout;
      TextInputLayout kmvCpfInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kmvCpfInputLayout == null) {
        break missingId;
      }

      id = R.id.kmv_icon;
      ImageView kmvIcon = ViewBindings.findChildViewById(rootView, id);
      if (kmvIcon == null) {
        break missingId;
      }

      id = R.id.pontuar_kmv_progessBar;
      FrameLayout pontuarKmvProgessBar = ViewBindings.findChildViewById(rootView, id);
      if (pontuarKmvProgessBar == null) {
        break missingId;
      }

      // Reached only with all seven views non-null; rootView must itself be a ConstraintLayout for
      // this cast to succeed.
      return new ActivityPontuaKmvBinding((ConstraintLayout) rootView, cancelarKmvBtn,
          cardPontuarKmv, confirmarKmvBtn, kmvCpfInput, kmvCpfInputLayout, kmvIcon,
          pontuarKmvProgessBar);
    }
    // Turns the numeric id into a readable resource name for the message, such as
    // com.cylenor.qualitypdv:id/kmv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
