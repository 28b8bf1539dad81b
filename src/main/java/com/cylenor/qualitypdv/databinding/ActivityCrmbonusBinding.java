/*
 * Binds the child views of the activity_crmbonus layout to final fields for typed access: labels,
 * a radio group, three buttons, two nested ConstraintLayouts, a MaskedEditText and an image. The
 * inflate overloads build the tree and pass its root to bind, and bind may also be called on an
 * existing tree. bind checks each id in turn and throws a NullPointerException naming the first
 * one it cannot find, so an instance is only created when all ten views are present.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class ActivityCrmbonusBinding implements ViewBinding {
  /**
   * Returned by getRoot. The type rests on the cast in bind, which throws a ClassCastException if
   * the layout root is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView crmCampanhaLabel;

  @NonNull
  public final RadioGroup crmCampanhaRadioGroup;

  @NonNull
  public final Button crmCancelarBtn;

  @NonNull
  public final TextView crmCelularLabel;

  /**
   * A nested container, found below rootView like every other field rather than being the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout crmContainerCampanhas;

  @NonNull
  public final ConstraintLayout crmContainerInicio;

  @NonNull
  public final Button crmFinalizarBtn;

  /**
   * Typed as MaskedEditText from an external library, so the assignment in bind relies on the
   * layout declaring that exact class; a plain EditText under this id would throw a
   * ClassCastException there.
   */
  @NonNull
  public final MaskedEditText crmInputCelular;

  @NonNull
  public final ImageView crmLogo;

  @NonNull
  public final Button crmProsseguirBtn;

  private ActivityCrmbonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView crmCampanhaLabel, @NonNull RadioGroup crmCampanhaRadioGroup,
      @NonNull Button crmCancelarBtn, @NonNull TextView crmCelularLabel,
      @NonNull ConstraintLayout crmContainerCampanhas, @NonNull ConstraintLayout crmContainerInicio,
      @NonNull Button crmFinalizarBtn, @NonNull MaskedEditText crmInputCelular,
      @NonNull ImageView crmLogo, @NonNull Button crmProsseguirBtn) {
    this.rootView = rootView;
    this.crmCampanhaLabel = crmCampanhaLabel;
    this.crmCampanhaRadioGroup = crmCampanhaRadioGroup;
    this.crmCancelarBtn = crmCancelarBtn;
    this.crmCelularLabel = crmCelularLabel;
    this.crmContainerCampanhas = crmContainerCampanhas;
    this.crmContainerInicio = crmContainerInicio;
    this.crmFinalizarBtn = crmFinalizarBtn;
    this.crmInputCelular = crmInputCelular;
    this.crmLogo = crmLogo;
    this.crmProsseguirBtn = crmProsseguirBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrmbonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrmbonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches with addView, so bind gets the layout root rather than the
    // parent the inflater would return on attach. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_crmbonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrmbonusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The order of checks decides the message: with crmCancelarBtn and crmLogo both absent, the
      // first two lookups pass and the exception names crmCancelarBtn.
      id = R.id.crmCampanhaLabel;
      TextView crmCampanhaLabel = ViewBindings.findChildViewById(rootView, id);
      if (crmCampanhaLabel == null) {
        break missingId;
      }

      id = R.id.crmCampanhaRadioGroup;
      RadioGroup crmCampanhaRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (crmCampanhaRadioGroup == null) {
        break missingId;
      }

      id = R.id.crmCancelarBtn;
      Button crmCancelarBtn = ViewBindings.findChildViewById(rootView, id);
      if (crmCancelarBtn == null) {
        break missingId;
      }

      id = R.id.crmCelularLabel;
      TextView crmCelularLabel = ViewBindings.findChildViewById(rootView, id);
      if (crmCelularLabel == null) {
        break missingId;
      }

      id = R.id.crmContainerCampanhas;
      ConstraintLayout crmContainerCampanhas = ViewBindings.findChildViewById(rootView, id);
      if (crmContainerCampanhas == null) {
        break missingId;
      }

      id = R.id.crmContainerInicio;
      ConstraintLayout crmContainerInicio = ViewBindings.findChildViewById(rootView, id);
      if (crmContainerInicio == null) {
        break missingId;
      }

      id = R.id.crmFinalizarBtn;
      Button crmFinalizarBtn = ViewBindings.findChildViewById(rootView, id);
      if (crmFinalizarBtn == null) {
        break missingId;
      }

      id = R.id.crmInputCelular;
      MaskedEditText crmInputCelular = ViewBindings.findChildViewById(rootView, id);
      if (crmInputCelular == null) {
        break missingId;
      }

      id = R.id.crmLogo;
      ImageView crmLogo = ViewBindings.findChildViewById(rootView, id);
      if (crmLogo == null) {
        break missingId;
      }

      id = R.id.crmProsseguirBtn;
      Button crmProsseguirBtn = ViewBindings.findChildViewById(rootView, id);
      if (crmProsseguirBtn == null) {
        break missingId;
      }

      // All ten lookups succeeded; the views go to the constructor in field order.
      return new ActivityCrmbonusBinding((ConstraintLayout) rootView, crmCampanhaLabel,
          crmCampanhaRadioGroup, crmCancelarBtn, crmCelularLabel, crmContainerCampanhas,
          crmContainerInicio, crmFinalizarBtn, crmInputCelular, crmLogo, crmProsseguirBtn);
    }
    // Converts the failing id to its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
