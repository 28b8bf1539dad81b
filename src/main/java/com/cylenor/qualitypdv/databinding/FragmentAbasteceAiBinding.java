/*
 * Collects the seven views of the fragment_abastece_ai layout behind final fields on one object.
 * They include a MaskedEditText from the maskededittext library and a TextInputLayout from
 * Material Components. inflate creates the view tree from that layout and passes its root to bind.
 * bind looks up each child by id and stops at the first failure with an exception; otherwise it
 * casts the root to ConstraintLayout and builds the binding. Callers reach the views through the
 * public fields and the container through getRoot.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

@SuppressWarnings("all")
public final class FragmentAbasteceAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout abasteAiField;

  @NonNull
  public final ImageView abasteceAiIcon;

  /**
   * The field is typed as the library's MaskedEditText, and bind assigns its lookup result to that
   * type. If the layout declares this id with a different widget class, the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final MaskedEditText abasteceAiInput;

  @NonNull
  public final Button cancelarAbasteceAiBtn;

  @NonNull
  public final CardView cardAbasteceAiDigitado;

  @NonNull
  public final Button confirmarAbasteceAiBtn;

  @NonNull
  public final TextView digitadoValue;

  private FragmentAbasteceAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout abasteAiField, @NonNull ImageView abasteceAiIcon,
      @NonNull MaskedEditText abasteceAiInput, @NonNull Button cancelarAbasteceAiBtn,
      @NonNull CardView cardAbasteceAiDigitado, @NonNull Button confirmarAbasteceAiBtn,
      @NonNull TextView digitadoValue) {
    this.rootView = rootView;
    this.abasteAiField = abasteAiField;
    this.abasteceAiIcon = abasteceAiIcon;
    this.abasteceAiInput = abasteceAiInput;
    this.cancelarAbasteceAiBtn = cancelarAbasteceAiBtn;
    this.cardAbasteceAiDigitado = cardAbasteceAiDigitado;
    this.confirmarAbasteceAiBtn = confirmarAbasteceAiBtn;
    this.digitadoValue = digitadoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbasteceAiBinding inflate(@NonNull LayoutInflater inflater) {
    // This form delegates with a null parent and no attaching, so the root's layout params come
    // only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbasteceAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater derive layout params for the root. attachToRoot
    // stays false so that the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_abastece_ai, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException before bind
    // runs, so callers must supply a parent whenever they ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbasteceAiBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The seven lookups run in alphabetical order of their ids, not in on-screen order. A
      // missing digitadoValue is therefore reported only after all six earlier lookups succeeded.
      id = R.id.abasteAiField;
      TextInputLayout abasteAiField = ViewBindings.findChildViewById(rootView, id);
      if (abasteAiField == null) {
        break missingId;
      }

      id = R.id.abasteceAiIcon;
      ImageView abasteceAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (abasteceAiIcon == null) {
        break missingId;
      }

      id = R.id.abasteceAiInput;
      MaskedEditText abasteceAiInput = ViewBindings.findChildViewById(rootView, id);
      if (abasteceAiInput == null) {
        break missingId;
      }

      id = R.id.cancelarAbasteceAiBtn;
      Button cancelarAbasteceAiBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelarAbasteceAiBtn == null) {
        break missingId;
      }

      id = R.id.cardAbasteceAiDigitado;
      CardView cardAbasteceAiDigitado = ViewBindings.findChildViewById(rootView, id);
      if (cardAbasteceAiDigitado == null) {
        break missingId;
      }

      id = R.id.confirmarAbasteceAiBtn;
      Button confirmarAbasteceAiBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmarAbasteceAiBtn == null) {
        break missingId;
      }

      id = R.id.digitadoValue;
      TextView digitadoValue = ViewBindings.findChildViewById(rootView, id);
      if (digitadoValue == null) {
        break missingId;
      }

      // The constructor is reached only when all seven lookups returned views. The
      // ConstraintLayout cast requires the layout's top element to be that class.
      return new FragmentAbasteceAiBinding((ConstraintLayout) rootView, abasteAiField, abasteceAiIcon,
          abasteceAiInput, cancelarAbasteceAiBtn, cardAbasteceAiDigitado, confirmarAbasteceAiBtn,
          digitadoValue);
    }
    // id still holds the value from the lookup that broke out of the block, so the message names
    // that one view. Views after it in the sequence are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
