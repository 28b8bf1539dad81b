/*
 * Connects the dialog_masked_input layout to its single MaskedEditText from the maskededittext
 * library. inflate builds the tree and bind wraps the root together with that field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class DialogMaskedInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaskedEditText inputFidelidade;

  private DialogMaskedInputBinding(@NonNull LinearLayout rootView,
      @NonNull MaskedEditText inputFidelidade) {
    this.rootView = rootView;
    this.inputFidelidade = inputFidelidade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaskedInputBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaskedInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root passed to bind the layout's own root.
    View root = inflater.inflate(R.layout.dialog_masked_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaskedInputBinding bind(@NonNull View rootView) {
    // Only one view is needed, so a failed lookup throws at once instead of going through a
    // labelled block; the message names input_fidelidade.
    int id = R.id.input_fidelidade;
    MaskedEditText inputFidelidade = ViewBindings.findChildViewById(rootView, id);
    if (inputFidelidade == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top element to be a LinearLayout.
    return new DialogMaskedInputBinding((LinearLayout) rootView, inputFidelidade);
  }
}
