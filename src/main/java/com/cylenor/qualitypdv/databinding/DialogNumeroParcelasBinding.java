/*
 * Connects the dialog_numero_parcelas layout to its header TextView and a RadioButton. inflate
 * builds the tree and bind finds both views by id under the root. bind returns an immutable
 * holder, or throws naming the first view it could not find. Unlike most dialog holders, this one
 * types its root as a ConstraintLayout.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class DialogNumeroParcelasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RadioButton itens;

  private DialogNumeroParcelasBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTitle, @NonNull RadioButton itens) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.itens = itens;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumeroParcelasBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a root with no parent layout parameters that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumeroParcelasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only affects layout parameters. Attaching happens afterwards, and only when
    // requested.
    View root = inflater.inflate(R.layout.dialog_numero_parcelas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumeroParcelasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The header is looked up before the radio button. If both are missing, the message names
    // header_title.
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.itens;
      RadioButton itens = ViewBindings.findChildViewById(rootView, id);
      if (itens == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires that element type at the top of the layout; any
      // other type fails here.
      return new DialogNumeroParcelasBinding((ConstraintLayout) rootView, headerTitle, itens);
    }
    // id is the id that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
