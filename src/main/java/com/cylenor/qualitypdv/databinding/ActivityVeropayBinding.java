/*
 * Binds the activity_veropay layout: it inflates the layout or takes an already inflated tree,
 * finds its two buttons and its title text by ID, and keeps them in final fields beside the
 * ConstraintLayout root. Both inflate overloads end in bind, so every instance comes from bind and
 * every field is non-null. A layout that lacks any of the three IDs raises an exception instead of
 * yielding a partial binding.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityVeropayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnVeropayNao;

  @NonNull
  public final Button btnVeropaySim;

  @NonNull
  public final TextView txtVeropayLayoutTitulo;

  private ActivityVeropayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVeropayNao, @NonNull Button btnVeropaySim,
      @NonNull TextView txtVeropayLayoutTitulo) {
    this.rootView = rootView;
    this.btnVeropayNao = btnVeropayNao;
    this.btnVeropaySim = btnVeropaySim;
    this.txtVeropayLayoutTitulo = txtVeropayLayoutTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVeropayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVeropayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and is always told not to attach.
    // Attaching is left to the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_veropay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVeropayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id on the first
    // missing view. If btn_veropay_nao is found but btn_veropay_sim is not, the message names
    // btn_veropay_sim and the title is never searched.
    missingId: {
      id = R.id.btn_veropay_nao;
      Button btnVeropayNao = ViewBindings.findChildViewById(rootView, id);
      if (btnVeropayNao == null) {
        break missingId;
      }

      id = R.id.btn_veropay_sim;
      Button btnVeropaySim = ViewBindings.findChildViewById(rootView, id);
      if (btnVeropaySim == null) {
        break missingId;
      }

      id = R.id.txt_veropay_layout_titulo;
      TextView txtVeropayLayoutTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtVeropayLayoutTitulo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise it throws
      // ClassCastException after all lookups pass.
      return new ActivityVeropayBinding((ConstraintLayout) rootView, btnVeropayNao, btnVeropaySim,
          txtVeropayLayoutTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
